/*
 * Carries the user-agent reply; Gson fills status and the agent list, each null when its key is
 * absent.
 */
package com.Allazo.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResGetUserAgents {


    @SerializedName("status")
    private String status;

    @SerializedName("userAgents")
    private ArrayList<String> userAgents;

    public ArrayList<String> getUserAgents() {
        return userAgents;
    }

    public String getStatus() {

        return status;
    }

}
