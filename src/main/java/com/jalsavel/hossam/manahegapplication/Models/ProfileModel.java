/*
 * Holds the parsed profile answer, whose data object carries the user's username and email, each
 * read through a plain getter.
 */
package com.jalsavel.hossam.manahegapplication.Models;

/**
 * Answer of users/view/{user_id}.json.
 */
public class ProfileModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String email;

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }
    }
}
