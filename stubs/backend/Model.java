// Stand-in for the app's HTTP backend: the in-memory records that the backend replacement keeps
// (members, hosts, orders, notices, crystal records, game applications).
package backend;

import java.util.ArrayList;
import java.util.List;

final class Model {

    private Model() {
    }

    static final class Member {
        String mid, mobile, nick, facebg;
        String salt, pwHash;    // pwHash = SHA-256 of salt + the MD5 hex the app sends; never the password
        String token = "";      // current session token, "" when logged out
        long regtime, logintime;
        int loginnum;
        long balance;           // crystals
        long freeSeconds;       // paid monthly time of a deleted host, not yet on a host again
        final Host[] slots = new Host[2];                    // [0] vmtype "1", [1] vmtype "2"
        final List<String> linked = new ArrayList<String>(); // mids added by memberaccount/add
    }

    static final class Host {
        String id, vhid, vmtype, mid, vhname, vhpicbg;
        String uuid, adname, name, vusername, vuserpwd, gwurl;   // the remote computer (RDP data)
        long addtime;
        long lasttime;          // last connection, 0 = never
        long paidStart, paidEnd; // vmtype "1"
        int resets = 3;
        boolean deleted;
        Catalog.Card card;      // vmtype "2": last online card bought
        long cardStart, cardEnd;

        boolean monthly() {
            return "1".equals(vmtype);
        }
    }

    static final class Order {
        String id, orderno, mid;
        String amount;          // money, "10.00"
        Catalog.Pack pack;      // recharge order
        Catalog.Product product; // cart order: product x count
        int count;
        boolean paid;
        String paywayid, paytime;
    }

    static final class Notice {
        final String id, mid, typeid, title, content, cfrom;
        final long addtime;
        boolean read;
        String attachment = "";

        Notice(String id, String mid, String typeid, String title, String content, String cfrom, long addtime) {
            this.id = id;
            this.mid = mid;
            this.typeid = typeid;
            this.title = title;
            this.content = content;
            this.cfrom = cfrom;
            this.addtime = addtime;
        }
    }

    static final class CrystalLog {
        final String id, mid, title;
        final long amount, balance, addtime;

        CrystalLog(String id, String mid, String title, long amount, long balance, long addtime) {
            this.id = id;
            this.mid = mid;
            this.title = title;
            this.amount = amount;
            this.balance = balance;
            this.addtime = addtime;
        }
    }

    static final class Application {
        final String mid, gamename, qtynum, email;
        final long addtime;

        Application(String mid, String gamename, String qtynum, String email, long addtime) {
            this.mid = mid;
            this.gamename = gamename;
            this.qtynum = qtynum;
            this.email = email;
            this.addtime = addtime;
        }
    }
}
