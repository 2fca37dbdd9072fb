/*
 * Builds fixed sample data for the app's home, course, coupon, comment, practice, video and word
 * screens without any network or storage access. Each public static method returns a freshly built
 * object graph, so callers can change the result without affecting later calls; the class holds no
 * mutable state. Composite builders reuse the smaller ones: mockCourseDetail() draws on
 * mockCouponList(), mockCourseCellList() and mockTeacher(), while list and wrap builders loop over
 * single-item builders such as mockPractice() or mockWord(). Paged wrappers get a BaseListInfoMap
 * whose hasNextPage flag decides whether a pager would ask for more.
 */
package com.edu.biying.mock;

import com.albemex.base.bean.BaseListInfoMap;
import com.edu.biying.comment.bean.Comment;
import com.edu.biying.coupon.bean.Coupon;
import com.edu.biying.course.bean.CourseCell;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseDetailImage;
import com.edu.biying.course.bean.CourseDetailWrap;
import com.edu.biying.course.bean.CourseGroupWrap;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.course.bean.MyCourseWrap;
import com.edu.biying.course.bean.Teacher;
import com.edu.biying.course.bean.VideoCourse;
import com.edu.biying.course.bean.VideoCourseWrap;
import com.edu.biying.home.bean.HomeBannerWrap;
import com.edu.biying.home.bean.HomeCourseWrap;
import com.edu.biying.home.bean.HomeGridBean;
import com.edu.biying.practice.bean.ChangePractice;
import com.edu.biying.practice.bean.Practice;
import com.edu.biying.practice.bean.PracticeDetail;
import com.edu.biying.practice.bean.PracticeWrap;
import com.edu.biying.practice.bean.SelectPractice;
import com.edu.biying.practice.bean.SortPractice;
import com.edu.biying.practice.bean.TranslatePractice;
import com.edu.biying.word.bean.Word;
import com.edu.biying.word.bean.WordWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * mock类.
 */
public class MockFactory {
  /**
   * Avatar image URL shared by every comment from mockCommentList() and by the teacher from
   * mockTeacher().
   */
  private static final String HEADER_URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543999482&di=26046d924ec0806d41d650b905c27bfd&imgtype=jpg&er=1&src=http%3A%2F%2Fpic-cdn.35pic.com%2F58pic%2F26%2F03%2F09%2F55358PIC4Ng.jpg";
  /**
   * Publicity image URL used only by mockCourseDetail().
   */
  private static final String DETAIL_URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543999209&di=19e6fafe82a981b97b1e2959d97747e9&imgtype=jpg&er=1&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F86d6277f9e2f07083915e32de224b899a901f28f.jpg";


  /**
   * Returns a default-constructed wrapper with no fields set; the next three builders likewise
   * return bare objects, and mockHomeGirdBean() returns an empty list.
   */
  public static HomeBannerWrap mockHomeBanner() {
    return new HomeBannerWrap();
  }

  public static List<HomeGridBean> mockHomeGirdBean() {
    return new ArrayList<>();
  }

  public static MyCourseWrap mockMyCourseWrap() {
    return new MyCourseWrap();
  }

  public static HomeCourseWrap mockHomeCourse() {
    return new HomeCourseWrap();
  }

  public static CourseGroupWrap mockCourseGroup() {
    CourseGroupWrap courseGroupWrap = new CourseGroupWrap();
    // Starts from the shared generic info map, then marks the group as its only page so a pager
    // requests nothing further.
    BaseListInfoMap baseListInfoMap = BaseListInfoMap.genericInfoMap();
    baseListInfoMap.setHasNextPage(false);
    courseGroupWrap.setInfoMap(baseListInfoMap);
    // The cast holds because mockCourseCellList() builds its result as an ArrayList, and
    // setResultList takes that concrete type.
    courseGroupWrap.setResultList((ArrayList<CourseCell>) mockCourseCellList());
    return courseGroupWrap;
  }

  /**
   * Returns six cells in a fixed order, each with its own name and its own empty section list, so
   * changing one cell's sections leaves the others untouched.
   */
  public static List<CourseCell> mockCourseCellList() {
    List<CourseCell> cellList = new ArrayList<>();
    CourseCell courseCell = new CourseCell();
    courseCell.name = "基础训练";
    courseCell.sectionList = mockCourseList();
    cellList.add(courseCell);
    CourseCell courseCell1 = new CourseCell();
    courseCell1.name = "进阶训练";
    courseCell1.sectionList = mockCourseList();
    cellList.add(courseCell1);
    CourseCell courseCell2 = new CourseCell();
    courseCell2.name = "登堂入室";
    courseCell2.sectionList = mockCourseList();
    cellList.add(courseCell2);
    CourseCell courseCell3 = new CourseCell();
    courseCell3.name = "渐入化境";
    courseCell3.sectionList = mockCourseList();
    cellList.add(courseCell3);
    CourseCell courseCell4 = new CourseCell();
    courseCell4.name = "不学不是人";
    courseCell4.sectionList = mockCourseList();
    cellList.add(courseCell4);
    CourseCell courseCell5 = new CourseCell();
    courseCell5.name = "活到老学到老";
    courseCell5.sectionList = mockCourseList();
    cellList.add(courseCell5);
    return cellList;
  }

  /**
   * Always returns a new, empty list; course cells therefore show no sections.
   */
  public static List<CourseSection> mockCourseList() {
    return new ArrayList<>();
  }

  /**
   * Fills every field of one course detail: an activity price of 3000 below the list price of
   * 8000, three coupons, the six course cells, the shared teacher and DETAIL_URL as its image.
   */
  public static CourseDetail mockCourseDetail() {
    CourseDetail courseDetail = new CourseDetail();
    courseDetail.activityPrice = 3000f;
    courseDetail.brief = "分析每个音标的发音位置，分析每个音标的发音位置，分析每个音标的发音位置，分析每个音标的发音位置，";
    courseDetail.name = "初级音标（上）";
    courseDetail.price = 8000f;
    courseDetail.collectCount = 300;
    courseDetail.couponList = mockCouponList(3);
    courseDetail.courseCellList = mockCourseCellList();
    courseDetail.courseId = 1;
    courseDetail.isPay = 0;
    courseDetail.isShipments = 1;
    courseDetail.publicityImageUrl = DETAIL_URL;
    courseDetail.studyPeopleCount = 800;
    courseDetail.teacherInfo = mockTeacher();
    return courseDetail;
  }

  /**
   * Builds only paging metadata and no course content. For currentPage 1 the next page is 2, and
   * hasNextPage is always true, so a pager driven by this map never reaches an end.
   */
  public static CourseDetailWrap mockCourseDetail(int currentPage) {
    // Uses the plain constructor rather than genericInfoMap(), so only the next page, the has-next
    // flag and the flag string set below are filled in.
    BaseListInfoMap baseListInfoMap = new BaseListInfoMap();
    baseListInfoMap.setNextPage(currentPage + 1);
    baseListInfoMap.setHasNextPage(true);
    baseListInfoMap.setFlag("1");
    CourseDetailWrap courseDetailWrap = new CourseDetailWrap();
    courseDetailWrap.setInfoMap(baseListInfoMap);
    return courseDetailWrap;
  }

  /**
   * Returns ten comments with identical nickname, level 4, text and avatar; each entry is still a
   * separate object.
   */
  public static List<Comment> mockCommentList() {
    List<Comment> commentList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      Comment comment = new Comment();
      comment.nickName = "路人甲乙丙";
      comment.headImageUrl = HEADER_URL;
      comment.level = 4;
      comment.content = "路人甲乙丙!路人甲乙丙!路人甲乙丙!路人甲乙丙!路人甲乙丙!路人甲乙丙!路人甲乙丙!路人甲乙丙!";
      commentList.add(comment);
    }
    return commentList;
  }

  /**
   * Numbers coupons from 1. For size 3 the ids are 1, 2 and 3, the names end in those ids, and the
   * values are 200, 201 and 202. A size of zero or less gives an empty list.
   */
  public static List<Coupon> mockCouponList(int size) {
    List<Coupon> couponList = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      Coupon coupon = new Coupon();
      coupon.couponId = i + 1;
      coupon.name = "优惠券" + coupon.couponId;
      coupon.couponValue = i + 200;
      // Every coupon starts with status 0.
      coupon.getCouponStatus = 0;
      couponList.add(coupon);
    }
    return couponList;
  }

  /**
   * Returns one teacher with id 1 and HEADER_URL as its image, set up the same way on every call.
   */
  public static Teacher mockTeacher() {
    Teacher teacher = new Teacher();
    teacher.teacherId = 1;
    teacher.brief = "毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，毕业于台北的顶尖学府，";
    teacher.sourceName = "中国清华";
    teacher.isSoleLicense = 1;
    teacher.publicityImageUrl = HEADER_URL;
    teacher.name = "清华才女";
    return teacher;
  }

  /**
   * Adds size default-constructed images with no fields set; zero or a negative size gives an
   * empty list.
   */
  public static List<CourseDetailImage> mockDetailImages(int size) {
    List<CourseDetailImage> courseDetailImages = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      courseDetailImages.add(new CourseDetailImage());
    }
    return courseDetailImages;
  }

  /**
   * Keeps the generic info map unchanged and fills ten practices, each a new object from
   * mockPractice().
   */
  public static PracticeWrap mockPracticeWrap() {
    PracticeWrap practiceWrap = new PracticeWrap();
    practiceWrap.setInfoMap(BaseListInfoMap.genericInfoMap());
    List<Practice> practiceList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      practiceList.add(mockPractice());
    }
    // The cast holds because practiceList was created as an ArrayList.
    practiceWrap.setResultList((ArrayList<Practice>) practiceList);
    return practiceWrap;
  }

  /**
   * Every practice reports 20 of 80 questions finished.
   */
  public static Practice mockPractice() {
    Practice practice = new Practice();
    practice.chapter = "第一章";
    practice.chapter_desc = "对于口语的理解，你知道多少?";
    practice.questionCount = 80;
    practice.finishCount = 20;
    return practice;
  }

  /**
   * Sets hasNextPage to true on the generic info map, so a pager keeps asking for more pages.
   */
  public static VideoCourseWrap mockVideoCourseWrap() {
    VideoCourseWrap videoCourseWrap = new VideoCourseWrap();
    BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
    infoMap.setHasNextPage(true);
    ArrayList<VideoCourse> resultList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      resultList.add(mockVideoCourse(i));
    }
    videoCourseWrap.setInfoMap(infoMap);
    return videoCourseWrap;
  }

  /**
   * The position doubles as the course id and sets free to position % 2: position 0 gives 0,
   * position 1 gives 1, position 2 gives 0 again. A negative odd position gives -1.
   */
  public static VideoCourse mockVideoCourse(int position) {
    VideoCourse videoCourse = new VideoCourse();
    videoCourse.courseId = position;
    videoCourse.free = position % 2;
    videoCourse.brief = "台湾名师有一套";
    videoCourse.name = "新人学习英语的误区";
    videoCourse.price = 1200f;
    videoCourse.specialPrice = 398f;
    videoCourse.publicityImageUrl = "https://n1image.hjfile.cn/hjclass/public/upload/201802/5897f522-de26-49a4-ae4a-2120dd3714cd.jpg";
    return videoCourse;
  }

  /**
   * Wraps ten identical words with hasNextPage true.
   */
  public static WordWrap mockWordWrap() {
    WordWrap wordWrap = new WordWrap();
    BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
    infoMap.setHasNextPage(true);
    ArrayList<Word> result = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      result.add(mockWord());
    }
    wordWrap.setInfoMap(infoMap);
    wordWrap.setData(result);
    return wordWrap;
  }

  public static Word mockWord() {
    Word word = new Word();
    word.name = "Sabbatical";
    word.soundmark = "英 [səˈbætɪkl] [səˈbætɪkəl]";
    word.comments = "n: 休假的，公休的;";
    return word;
  }

  /**
   * One loop fills all four question lists together, so each list ends with exactly ten entries,
   * each a new object.
   */
  public static PracticeDetail mockPracticeDetail() {
    PracticeDetail practiceDetail = new PracticeDetail();
    List<SelectPractice> selectPracticeList = new ArrayList<>();
    List<SortPractice> sortPracticesList = new ArrayList<>();
    List<TranslatePractice> translatePracticesList = new ArrayList<>();
    List<ChangePractice> changePracticesList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      selectPracticeList.add(mockSelectPractice());
      sortPracticesList.add(mockSortPractice());
      translatePracticesList.add(mockTranslatePractice());
      changePracticesList.add(mockChangePractice());
    }
    practiceDetail.mSelectPracticeList = selectPracticeList;
    practiceDetail.mSortPractices = sortPracticesList;
    practiceDetail.mTranslatePractices = translatePracticesList;
    practiceDetail.mChangePractices = changePracticesList;
    return practiceDetail;
  }

  /**
   * Builds a sentence-rewrite item whose remark text is the same as the one in
   * mockTranslatePractice().
   */
  public static ChangePractice mockChangePractice() {
    ChangePractice changePractice = new ChangePractice();
    changePractice.question = "The message is from my ex-boyfriend.";
    changePractice.answer = "The message is not from my ex-boyfriend.";
    changePractice.remark = "go hiking(去健身)在本题中为主语，主语比为名气或名词相等于，因为须将go改为going或者togo，才能做主语，而东明器或不定式当主语，其后必须接单数动词";
    changePractice.question_remark = "将下列句子改为否定句";
    return changePractice;
  }

  public static TranslatePractice mockTranslatePractice() {
    TranslatePractice translatePractice = new TranslatePractice();
    translatePractice.chinese_question = "在周末去健身是很美好的事情。";
    // The three blanks match the three entries of anwserList in order.
    translatePractice.english_question = "____ ____ on the weekend ____ wonderful";
    List<String> anwserList = new ArrayList<>();
    anwserList.add("Going");
    anwserList.add("hiking");
    anwserList.add("is");
    translatePractice.anwserList = anwserList;
    translatePractice.remark = "go hiking(去健身)在本题中为主语，主语比为名气或名词相等于，因为须将go改为going或者togo，才能做主语，而东明器或不定式当主语，其后必须接单数动词";
    return translatePractice;
  }

  /**
   * Five word options in a fixed order, with the question text listing the same words.
   */
  public static SortPractice mockSortPractice() {
    SortPractice sortPractice = new SortPractice();
    List<String> answerList = new ArrayList<>();
    answerList.add("Bad");
    answerList.add("is");
    answerList.add("For");
    answerList.add("People's");
    answerList.add("Health");
    sortPractice.answerList = answerList;
    sortPractice.question = "Q:Air pollution(Bad/is/for/people's/health)";
    // Holds 1, 0, 2, 3, 4, the same five positions as answerList with the first two swapped.
    List<Integer> correctAnserSort = new ArrayList<>();
    correctAnserSort.add(1);
    correctAnserSort.add(0);
    correctAnserSort.add(2);
    correctAnserSort.add(3);
    correctAnserSort.add(4);
    sortPractice.correctAnswerSort = correctAnserSort;
    return sortPractice;
  }

  /**
   * Four answer options and ten question tokens.
   */
  public static SelectPractice mockSelectPractice() {
    SelectPractice selectPractice = new SelectPractice();
    List<String> answerList = new ArrayList<>();
    answerList.add("Have");
    answerList.add("has");
    answerList.add("is");
    answerList.add("are");
    selectPractice.answerList = answerList;
    List<String> questionList = new ArrayList<>();
    questionList.add("Q:There");
    questionList.add("a");
    questionList.add("lot");
    questionList.add("of");
    questionList.add("birds");
    questionList.add("singing");
    questionList.add("happily");
    questionList.add("in");
    questionList.add("the");
    questionList.add("tree.");
    selectPractice.quesitionList = questionList;
    // Fixed positions: questionIndex 1 and correctAnswerIndex 2. Counting from zero these are the
    // second token in questionList and the third option in answerList.
    selectPractice.questionIndex = 1;
    selectPractice.correctAnswerIndex = 2;
    return selectPractice;
  }
}
