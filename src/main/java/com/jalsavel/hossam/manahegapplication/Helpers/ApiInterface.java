/*
 * Declares the Retrofit endpoints the app calls on a JSON web service: register, login token,
 * profile view and edit, subject list, subject heads, books and semester videos. Each method
 * returns an unexecuted Call typed to its model class, and the caller must run it with execute or
 * enqueue. Multipart POSTs send each field as its own RequestBody part, while the GETs put numeric
 * ids into the URL path. Every endpoint asks for JSON through an Accept header.
 */
package com.jalsavel.hossam.manahegapplication.Helpers;

import com.jalsavel.hossam.manahegapplication.Adapters.RegisterModel;
import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.jalsavel.hossam.manahegapplication.Models.AllVideosModel;
import com.jalsavel.hossam.manahegapplication.Models.EditModel;
import com.jalsavel.hossam.manahegapplication.Models.LoginModel;
import com.jalsavel.hossam.manahegapplication.Models.ProfileModel;
import com.jalsavel.hossam.manahegapplication.Models.SubjectsTitles;
import com.jalsavel.hossam.manahegapplication.Models.TutorialsModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiInterface {


    /**
     * Sends seven parts, and the caller picks all of them, including the group id and the
     * verification and active flags.
     */
    @Headers({"Accept: Application/json"})
    @Multipart
    @POST("users/add.json")
    Call<RegisterModel> Register(
            @Part("username") RequestBody username,
            @Part("password") RequestBody password,
            @Part("mobile") RequestBody mobile,
            @Part("email") RequestBody email,
            @Part("user_group_id") RequestBody user_group_id,
            @Part("email_verified") RequestBody email_verified,
            @Part("active") RequestBody active
    );




    /**
     * Posts the credentials to the token endpoint and expects a LoginModel back.
     */
    @Headers({"Accept: Application/json"})
    @Multipart
    @POST("users/token.json")
    Call<LoginModel> Login(
            @Part("username") RequestBody username,
            @Part("password") RequestBody password
    );

    /**
     * Only user_id goes into the URL; the other three go as multipart parts.
     */
    @Headers({"Accept: Application/json"})
    @Multipart
    @POST("users/edit/{user_id}.json")
    Call<EditModel> Update_Profile(
            @Path("user_id") String user_id,
            @Part("username") RequestBody username,
            @Part("email") RequestBody email,
            @Part("mobile") RequestBody mobile
    );


    /**
     * This id is an int, while Update_Profile takes the same user id as a String.
     */
    @GET("users/view/{user_id}.json")
    @Headers({"Accept: Application/json"})
    Call<ProfileModel> Get_Profile
            (@Path("user_id")int user_id);


    @GET("Subjectclasses/GetAllSubjectsWithSemesters.json")
    @Headers({"Accept: Application/json"})
    Call<AllSubjects> getSubjectsData
            ();
    /**
     * Both ids fill the path in order, so subject 3 and title 1 request
     * Subjectheads/GetAllHeadsBySemesters/3/1.json.
     */
    @GET("Subjectheads/GetAllHeadsBySemesters/{subject_id}/{title_id}.json")
    @Headers({"Accept: Application/json"})
    Call<SubjectsTitles> getSubjectsTitlesData
            (@Path("subject_id")int subject_id, @Path("title_id")int title_id);
    /**
     * For example, subject 5 and type 2 give books/GetBooksBySubjectID/5/2.json.
     */
    @GET("books/GetBooksBySubjectID/{subject_id}/{type_id}.json")
    @Headers({"Accept: Application/json"})
    Call<TutorialsModel> getBooksBySubject
            (@Path("subject_id")int subject_id, @Path("type_id")int type_id);

    /**
     * Only the semester id picks the videos, and no subject is sent.
     */
    @GET("videos/GetSemesterVideos/{semesterid}.json")
    @Headers({"Accept: Application/json"})
    Call<AllVideosModel> Get_AllVideos(@Path("semesterid")int semesterid);
}
