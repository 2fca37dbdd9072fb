/*
 * Declares the course-related HTTP calls as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. Each method's annotation fixes the verb and path, and its parameters
 * become query values or path segments. Every call returns an RxJava Observable that yields the
 * parsed wrapper bean, and nothing is sent until the caller subscribes. Most paths come from
 * CourseApiConstant, but the section file-path and study-progress paths are written inline. The
 * POST methods here carry all their data as query parameters and send no body.
 */
package com.edu.biying.api;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.FilePathBeanWrap;
import com.edu.biying.course.bean.CourseDetailWrap;
import com.edu.biying.course.bean.FreeCourseWrap;
import com.edu.biying.course.bean.MyCourseWrap;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.practice.bean.QuestionWrap;
import com.edu.biying.word.bean.WordWrap;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseApiService {


    /**
     * 我的课程
     * @param userId
     * @return
     */
    @GET(CourseApiConstant.MY_COURSE_LIST + "/{userId}")
    Observable<MyCourseWrap> getMyCourseList(@Path("userId") String userId);

    /**
     * 添加评论
     * @param courseId
     * @return
     */
    @POST(CourseApiConstant.ADD_COURSE_COMMENT)
    Observable<BaseBeanWrap> addComment( @Query("courseId") int courseId, @Query("userId") String userId, @Query("content") String content, @Query("level") int level);

    /**
     * 课程列表
     * @param isPay
     * @param level
     * @param sortType
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(CourseApiConstant.GET_COURSE_LIST)
    Observable<VideoCourseWrap> getCourseList(@Query("isPay") int isPay, @Query("level") int level, @Query("sortType") int sortType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId, @Query("type")int type);

    /**
     * 课程收藏
     * @param sourceId
     * @param userId
     * @return
     */
    @POST(CourseApiConstant.COURSE_COLLECT_OR_NOT)
    Observable<BaseBeanWrap> collect(@Query("sourceId") int sourceId, @Query("userId") String userId);

    /**
     * 课程详情
     * @param courseId
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(CourseApiConstant.COURSE_DETAIL+"/{courseId}")
    Observable<CourseDetailWrap> getCourseDetail(@Path("courseId") int courseId, @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 免费课程
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(CourseApiConstant.GET_FREE_COURSE_LIST)
    Observable<FreeCourseWrap> getFreeCourseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取视频的播放路径
     * @param secionId
     * @param userId
     * @return
     */
    @GET("/byjy/section/filePathUrl")
    Observable<FilePathBeanWrap> getFilePathUrl(@Query("sectionId") int secionId, @Query("userId") String userId);

    /**
     * 获取练习题
     * @param courseId
     * @param userId
     * @return
     */
    @GET(CourseApiConstant.GET_EXERCISES_LIST+"/{cellId}")
    Observable<QuestionWrap> getExercisesList(@Path("cellId") int courseId, @Query("userId") String userId, @Query("type") int type);

    /**
     * 提交练习
     * @param userId
     * @param cellId
     * @param exercisesId
     * @param isRight
     * @return
     */
    @POST(CourseApiConstant.COMMIT_EXERCISES)
    Observable<BaseBeanWrap> commitExercises(@Query("userId") String userId, @Query("cellId") int cellId, @Query("exercisesId") int exercisesId, @Query("isRight") int isRight);

    /**
     * 上传学习进度
     * @return
     */
    @POST("/byjy/section/saveUserStudyProgress")
    Observable<BaseBeanWrap> uploadStudyProgress(@Query("sectionId") int sectionId, @Query("userId") String userId, @Query("studyTime") int studyTime);


    /**
     * 优惠券获取
     * @param couponId
     * @param userId
     * @return
     */
    @POST(CourseApiConstant.GET_COUPON)
    Observable<BaseBeanWrap> getCoupon(@Query("couponId") int couponId, @Query("userId") String userId);



    /**
     * 获取词汇表
     * @param sectionId
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(CourseApiConstant.GET_WORD_LIST_BY_SECIONT_ID + "/{sectionId}")
    Observable<WordWrap> getWordList(@Path("sectionId") int sectionId, @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

}
