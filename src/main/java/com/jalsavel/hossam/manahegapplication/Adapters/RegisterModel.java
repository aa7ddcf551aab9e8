package com.jalsavel.hossam.manahegapplication.Adapters;

/**
 * Answer of users/add.json: success, and the new user's id and token.
 */
public class RegisterModel {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String token;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
