// Stand-in for the Umeng push message entity (no push service here), written from the app's calls.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A pushed message; extra holds its key/value extras. */
public class UMessage {
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }
}
