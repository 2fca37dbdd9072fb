/*
 * Sends one exercise answer for the current user and ignores the reply. The fetch gets an empty
 * string and a callback that does nothing.
 */
package com.edu.biying.course.util;

import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.edu.biying.api.CourseApiService;

public class QuestionCommitUtil {

    /**
     * Nothing is returned to the caller, and the three values are passed through unchanged.
     */
    public static void commit(int section_exercises_id, int answer_code, int time_spend) {
        new ApiHelper.Builder()
                .build()
                .fetch(ApiServiceFactory.create(CourseApiService.class).commitExercises(UserManager.getUserIdStr(), section_exercises_id, answer_code, time_spend), "", wrap -> {
                });
    }
}
