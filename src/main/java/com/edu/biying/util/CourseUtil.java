/*
 * Maps each CourseCell, in order, to an ExpandableCourseGroup carrying its id, name and sub-course
 * list. Three cells yield three groups, and an empty input gives an empty list.
 */
package com.edu.biying.util;

import com.edu.biying.course.bean.CourseCell;
import com.edu.biying.course.bean.ExpandableCourseGroup;

import java.util.ArrayList;
import java.util.List;

public class CourseUtil {

    public static List<ExpandableCourseGroup> convertGroupToExpandable(List<CourseCell> courseCells) {
        List<ExpandableCourseGroup> result = new ArrayList<>();
        for (CourseCell courseCell : courseCells) {
            result.add(new ExpandableCourseGroup(courseCell.id(), courseCell.name(), courseCell.subCourceList()));

        }
        return result;
    }
}
