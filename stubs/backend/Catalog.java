// Stand-in for the app's HTTP backend: what the backend replacement sells and shows (host types,
// monthly-host goods, crystal packs, online cards, preinstalled games, about fields, articles).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Catalog {

    static final class HostType {
        String id, name, content, notice, feetxt, logo, color;
        String[] games;
    }

    /** A monthly-host product, paid in crystals (vmorder/post) or money (cart orders). */
    static final class Product {
        String id, name, catename, logo;
        long price, pprice;
        int days;
        boolean test;
    }

    /** A crystal pack: money price, crystals and bonus crystals. */
    static final class Pack {
        String id, name, pprice;
        long crystals, bonus;
    }

    /** An online card of the crystal host: crystals for hours of play of one game. */
    static final class Card {
        String id, name, logo, game;
        long price;
        int hours;

        String content() {
            return "畅玩" + hours + "小时，消耗" + price + "水晶";
        }
    }

    static final class Game {
        String id, name, intro, logo;
    }

    // each by id, in display order
    final Map<String, HostType> types = new LinkedHashMap<String, HostType>();
    final Map<String, Product> products = new LinkedHashMap<String, Product>();
    final Map<String, Pack> packs = new LinkedHashMap<String, Pack>();
    final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    final Map<String, Game> games = new LinkedHashMap<String, Game>();
    /** The product an invite code gives. */
    Product trial;
    /** About fields; "{base}" stands for the backend's own /api2/ address. */
    final Map<String, String> about = new LinkedHashMap<String, String>();
    final Map<String, String[]> articles = new LinkedHashMap<String, String[]>();

    Catalog() {
        type("1", "月卡主机", "独享高性能云电脑，按天数付费，数据长期保存", "到期后进入续费保留期，请及时续费",
                "88水晶/30天", "#3F8EFC", "1", "3", "4", "5");
        type("2", "水晶主机", "即开即用，用水晶购买游戏畅玩卡", "水晶余额为0时无法连接",
                "畅玩卡10水晶/小时", "#F5A623", "1", "2", "3");
        product("1", "7天周卡", "周卡", 30, 25, 7, false);
        product("2", "30天月卡", "月卡", 99, 88, 30, false);
        product("3", "90天季卡", "季卡", 297, 240, 90, false);
        product("4", "内测体验卡", "内测", 0, 0, 7, true);
        pack("1", "60水晶", "6.00", 60, 0);
        pack("2", "100水晶", "10.00", 100, 10);
        pack("3", "500水晶", "50.00", 500, 60);
        pack("4", "1000水晶", "100.00", 1000, 150);
        game("1", "星际竞技场", "即时战略对战");
        game("2", "荒岛求生", "多人生存射击");
        game("3", "英雄对决", "5v5团队竞技");
        game("4", "卡牌大师", "策略卡牌对战");
        game("5", "极速赛车", "竞速驾驶");
        card("31", "1", 10, 100);
        card("32", "2", 20, 180);
        card("33", "3", 5, 50);
        about.put("site_weixin", "cloudpc_example");
        about.put("service_email", "help@app.example");
        about.put("site_url", "{base}news/view?id=2");
        about.put("service_tel", "400-000-0000");
        about.put("site_qqgroup", "100000000");
        about.put("site_weibo", "{base}news/view?id=2");
        about.put("share_download", "{base}download/app.apk");
        about.put("share_intro", "随时随地使用你的云电脑");
        articles.put("1", new String[]{"示例应用服务条款及协议",
                "欢迎使用本应用。注册即表示您同意本条款。",
                "一、账号：账号以手机号注册，密码由您自行保管，同一账号同一时间只能在一台设备登录。",
                "二、云主机：月卡主机按购买天数使用，到期后进入续费保留期；水晶主机使用水晶购买的畅玩卡。每台主机可重置3次。",
                "三、水晶：水晶通过充值获得，充值赠送的水晶与购买的水晶同等使用，已消耗的水晶不予退还。",
                "四、隐私：我们仅为提供服务保存您的手机号及使用记录，不会向第三方提供。"});
        articles.put("2", new String[]{"关于我们",
                "我们提供随时可用的云电脑，手机上即可连接远程主机玩游戏、办公。",
                "客服邮箱：help@app.example，客服电话：400-000-0000。"});
    }

    private void type(String id, String name, String content, String notice, String feetxt, String color,
                      String... gameIds) {
        HostType t = new HostType();
        t.id = id;
        t.name = name;
        t.content = content;
        t.notice = notice;
        t.feetxt = feetxt;
        t.color = color;
        t.logo = "img/vmtype" + id + ".png";
        t.games = gameIds;
        types.put(t.id, t);
    }

    private void product(String id, String name, String catename, long price, long pprice, int days, boolean test) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.catename = catename;
        p.price = price;
        p.pprice = pprice;
        p.days = days;
        p.test = test;
        p.logo = "img/goods" + id + ".png";
        products.put(p.id, p);
        if (test) {
            trial = p;
        }
    }

    private void pack(String id, String name, String pprice, long crystals, long bonus) {
        Pack p = new Pack();
        p.id = id;
        p.name = name;
        p.pprice = pprice;
        p.crystals = crystals;
        p.bonus = bonus;
        packs.put(p.id, p);
    }

    private void game(String id, String name, String intro) {
        Game g = new Game();
        g.id = id;
        g.name = name;
        g.intro = intro;
        g.logo = "img/game" + id + ".png";
        games.put(g.id, g);
    }

    private void card(String id, String gameId, int hours, long price) {
        Card c = new Card();
        c.id = id;
        c.game = gameId;
        c.name = games.get(gameId).name + "畅玩卡";
        c.hours = hours;
        c.price = price;
        c.logo = "img/card" + id + ".png";
        cards.put(c.id, c);
    }
}
