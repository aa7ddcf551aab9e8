/*
 * Keeps the signed-in user's id, token, name, phone and email, plus the current subject, class,
 * type, semester and class list, in one private SharedPreferences file, with a getter and setter
 * per key. The constructor opens the file once, and every instance method reads or writes through
 * that handle, so separate instances see the same stored values. Getters return null for keys
 * never written. Setters use apply, so reads see the new value at once while the disk write
 * finishes in the background.
 */
package com.jalsavel.hossam.manahegapplication.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceHelpers {
    /**
     * Name of the preferences file shared by every instance.
     */
    private static String app_ref = "doctori";
    private static String UserID = "user_id";
    private static String Token = "token";
    private static String User_Name = "username";
    private static String Phone = "phone";
    private static String Email = "email";
    private static String subjectName = "subjectName";
    private static String className = "className";
    /**
     * Static and kept only in memory, so it goes back to true whenever the process starts and is
     * not written to the file.
     */
    private static Boolean ScreenId = true;


    public static Boolean getScreenId() {
        return ScreenId;
    }

    public static void setScreenId(Boolean screenId) {
        ScreenId = screenId;
    }


    public String getUser_Name() {
        return app_prefs.getString(User_Name, null);
    }
    private static String currentType = "currentType";
    private static String currentSemester = "currentSemester";
    private static String currentClasses = "currentClasses";



    /**
     * Stores the whole list as one Gson JSON string under the currentClasses key, replacing any
     * earlier list.
     */
    public void savecurrentClasses(ArrayList<AllSubjects.DataBean.SubjectclassesBean> objClass)
    {
        SharedPreferences.Editor editor = app_prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(objClass);
        editor.putString(currentClasses, json);
        editor.apply();
    }

    /**
     * Returns null when no list has been saved, because the stored string is then null.
     */
    public ArrayList<AllSubjects.DataBean.SubjectclassesBean> getcurrentClasses()
    {
        Gson gson = new Gson();
        String json = app_prefs.getString(currentClasses, null);
        // The TypeToken keeps the element type, which erasure would otherwise lose, so Gson
        // rebuilds SubjectclassesBean objects and not generic maps.
        Type type = new TypeToken<ArrayList<AllSubjects.DataBean.SubjectclassesBean>>(){}.getType();
         return gson.fromJson(json,type);
    }

    public void setUser_Name(String _User_Name) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(User_Name, _User_Name);
        editor.apply();
    }
    public void setcurrentType(String _current_Type) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(currentType, _current_Type);
        editor.apply();
    }

    public void setcurrentSemester(String _current_Semester) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(currentSemester, _current_Semester);
        editor.apply();
    }

    public String getCurrentSemester() {
        return app_prefs.getString(currentSemester, null);
    }

    public void setSubject_Name(String _subject_Name) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(subjectName, _subject_Name);
        editor.apply();
    }
    public void setClass(String _cname) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(className, _cname);
        editor.apply();
    }
    public String getsubjectname() {
        return app_prefs.getString(subjectName, null);
    }
    public String gettype() {
        return app_prefs.getString(currentType, null);
    }
    public String getclassName() {
        return app_prefs.getString(className, null);
    }







    public String getPhone() {
        return app_prefs.getString(Phone, null);
    }

    public void setPhone(String _Phone) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(Phone, _Phone);
        editor.apply();
    }

    public String getEmail() {
        return app_prefs.getString(Email, null);
    }

    public void setEmail(String _Email) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(Email, _Email);
        editor.apply();
    }

    public String getToken() {
        return app_prefs.getString(Token, null);
    }

    public void setToken(String TOKEN) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(Token, TOKEN);
        editor.apply();
    }

    public String getUserId() {
        return app_prefs.getString(UserID, null);
    }

    public void setUserId(String API_ID) {
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(UserID, API_ID);
        editor.apply();
    }


    /**
     * Handle opened in the constructor, which every getter and setter uses.
     */
    private SharedPreferences app_prefs;
    private Context context;

    public PreferenceHelpers(Context context) {
        this.context = context;
        try {

            // MODE_PRIVATE limits the file to this app.
            app_prefs = context.getSharedPreferences(app_ref,
                    Context.MODE_PRIVATE);

        } catch (NullPointerException e) {
        }


    }

    /**
     * Writing null through putString removes each key, so the five user getters return null
     * afterwards. The subject, class, type, semester and class-list values are left as they were.
     */
    public void Logout() {

        setUserId(null);
        setToken(null);
        setEmail(null);
        setPhone(null);
        setUser_Name(null);
    }


}
