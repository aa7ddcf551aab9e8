/*
 * Gson fills this model from the subjects answer: each subject has a name, a photo and its
 * classes, and each class has an id, a video, a description and a semester with a name. The class
 * and semester types are Serializable so that a class list can travel in an intent.
 */
package com.jalsavel.hossam.manahegapplication.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of Subjectclasses/GetAllSubjectsWithSemesters.json: every subject with its classes.
 */
public class AllSubjects {
    /**
     * Gson fills this from the answer's "data" field; it stays null if the field is absent.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String photo;
        /**
         * The classes of this subject, handed whole to ClassesActivity.
         */
        private ArrayList<SubjectclassesBean> subjectclasses;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public ArrayList<SubjectclassesBean> getSubjectclasses() {
            return subjectclasses;
        }

        /**
         * Serializable, since ClassesActivity receives the list in an intent.
         */
        public static class SubjectclassesBean implements Serializable {
            private int id;
            private String video;
            private String desc;
            private SemesterBean semester;

            public int getId() {
                return id;
            }

            public String getVideo() {
                return video;
            }

            public String getDesc() {
                return desc;
            }

            public SemesterBean getSemester() {
                return semester;
            }

            /**
             * Must be Serializable too, because serializing a class object also serializes its
             * semester field.
             */
            public static class SemesterBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
