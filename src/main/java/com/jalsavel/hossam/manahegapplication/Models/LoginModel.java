package com.jalsavel.hossam.manahegapplication.Models;

import com.jalsavel.hossam.manahegapplication.Adapters.RegisterModel;

/**
 * Answer of users/token.json, which has the shape of the sign-up answer: success, data.id and
 * data.token.
 */
public class LoginModel extends RegisterModel {
}
