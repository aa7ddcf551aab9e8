/*
 * Gson fills this from the videos answer; each entry holds only a video's name.
 */
package com.jalsavel.hossam.manahegapplication.Models;

import java.util.ArrayList;

/**
 * Answer of videos/GetSemesterVideos/{semesterid}.json: the videos of one class.
 */
public class AllVideosModel {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Only the name is read, as the text of a row in VideosRecyclerViewAdapter.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
