/*
 * Gson reads only the success flag of the edit answer.
 */
package com.jalsavel.hossam.manahegapplication.Models;

/**
 * Answer of users/edit/{user_id}.json.
 */
public class EditModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
