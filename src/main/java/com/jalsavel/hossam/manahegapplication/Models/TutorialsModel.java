package com.jalsavel.hossam.manahegapplication.Models;

import java.util.ArrayList;

/**
 * Answer of books/GetBooksBySubjectID/{subject_id}/{type_id}.json: the pages of a class's books,
 * summaries or questions.
 */
public class TutorialsModel {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int subjectclasse_id;
        private int type;
        private int pagenumber;
        private String photo;
        /**
         * A full URL, or null for a page without sound.
         */
        private String sound;

        public int getSubjectclasse_id() {
            return subjectclasse_id;
        }

        public int getType() {
            return type;
        }

        public int getPagenumber() {
            return pagenumber;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSound() {
            return sound;
        }
    }
}
