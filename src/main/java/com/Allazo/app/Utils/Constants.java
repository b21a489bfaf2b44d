/*
 * Holds one process-wide, mutable list of user-agent strings, initially empty.
 */
package com.Allazo.app.Utils;

import java.util.ArrayList;

public class Constants {
    public static ArrayList<String> mUserAgents = new ArrayList<>();
}
