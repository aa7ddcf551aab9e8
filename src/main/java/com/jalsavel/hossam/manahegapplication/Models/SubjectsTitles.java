/*
 * Holds the parsed heads answer as a list of data entries, each giving only a head's name through
 * its getter.
 */
package com.jalsavel.hossam.manahegapplication.Models;

import java.util.ArrayList;

/**
 * Answer of Subjectheads/GetAllHeadsBySemesters/{subject_id}/{title_id}.json: a subject's heads.
 */
public class SubjectsTitles {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
