/*
 * Stand-in for the AdColony ad SDK, which no registry here serves: an ad service that has no ad
 * to fill. Requests answer "not filled" through the listener passed in, on the main thread, so the
 * app's fallbacks run. Only the members the app calls are here.
 */
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    public static final String USER_MALE = "male";
    public static final String USER_EDUCATION_BACHELORS_DEGREE = "bachelors_degree";

    /**
     * These setters ignore their values; the SDK keeps them.
     */
    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }
}
