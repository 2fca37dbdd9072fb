/*
 * Renders one section row in an expandable course outline and keeps its offline-download state
 * current. bindCourseSection fills in the title, the duration with study progress and a
 * last-studied marker, then picks one of three modes from the course detail. Purchased rows play
 * on tap and offer download, pause and resume; free-trial rows play from the trial label; locked
 * rows open a purchase dialog after login. Each download action first asks GetFilePathManager for
 * the section's video URL and passes it to VideoDownloadManager in the callback. Progress then
 * comes back as DownloadProgressEvent objects on EventBus, which onEvent matches by section id and
 * applies to the views stored in fields during binding, so a bind must happen before events can
 * change anything.
 */
package com.edu.biying.course.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.CoursePlayActivity2;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.course.bean.ExpandableCourseGroup;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.DownloadProgressEvent;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.manager.GetFilePathManager;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.widget.DownloadProgressView;
import com.edu.biying.widget.PhoneCallDialog;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Child row holder that the list reuses for many sections, so each bind sets the visibilities of
 * its mode's views explicitly instead of relying on what an earlier binding left behind.
 */
public class CourseDetailViewHolder extends ChildViewHolder {
    /**
     * Section and course of the latest binding; onEvent and the URL callbacks read these fields,
     * not the values captured when the handlers were created.
     */
    CourseDetail mCourseDetail;
    CourseSection mCourseSection;

    /**
     * Views kept from the latest binding so onEvent can reach them; they stay null until
     * bindCourseSection first runs, and onEvent checks for that.
     */
    private DownloadProgressView mDownloadProgressView;
    private ImageView img_download;
    private TextView tv_had_cached_tip;
    public CourseDetailViewHolder(View itemView) {
        super(itemView);
        // Registered while the row is on screen: a recycled or discarded row, or a closed detail
        // screen, leaves the bus.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(CourseDetailViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(CourseDetailViewHolder.this);
            }
        });
    }

    /**
     * Besides the section, takes the group for its free-section list and title, and the course
     * detail for purchase state, the last-studied section and the data passed to the player, the
     * downloader and the purchase dialog.
     */
    public void bindCourseSection(CourseSection courseSection, ExpandableCourseGroup group, CourseDetail courseDetail) {
        this.mCourseSection = courseSection;
        mCourseDetail = courseDetail;
        // Views are looked up again on every bind, and the download-related ones are also stored
        // in fields for onEvent.
        TextView tv_duration = itemView.findViewById(R.id.tv_time_long);
        TextView tv_had_cached_tip = itemView.findViewById(R.id.tv_had_cached_tip);
        ImageView img_download = itemView.findViewById(R.id.img_download);
        mDownloadProgressView = itemView.findViewById(R.id.download_progress);
        this.img_download = img_download;
        this.tv_had_cached_tip = tv_had_cached_tip;


        TextView titleView = itemView.findViewById(R.id.tv_title);
        titleView.setText(courseSection.title());
        TextView tv_try_free = itemView.findViewById(R.id.tv_try_free);
        ImageView img_lock = itemView.findViewById(R.id.img_lock);
        TextView tv_last_study = itemView.findViewById(R.id.tv_last_study);

        // The marker shows only when this section's id equals the course's last-studied section
        // id.
        boolean isLastStudy = courseSection.sectionId == courseDetail.lastStudySectionId;
        if (isLastStudy) {
            tv_last_study.setVisibility(View.VISIBLE);
        } else {
            tv_last_study.setVisibility(View.GONE);
        }

        // Example: studyPercent 45 gives the duration plus "  已学习45%". A value of 99 or more shows
        // "  已学完", and 0 or less shows only the duration.
        if (courseSection.studyPercent > 0) {
            if (courseSection.studyPercent >= 99) {
                tv_duration.setText(courseSection.timeLong() + "  已学完");
            } else {
                tv_duration.setText(courseSection.timeLong() + "  已学习" + courseSection.studyPercent + "%");
            }
        } else {
            tv_duration.setText(courseSection.timeLong());
        }
        // A null course detail counts as not purchased.
        boolean isBuied = courseDetail == null ? false : courseDetail.isBuied();
        if (isBuied) {
            tv_try_free.setVisibility(View.INVISIBLE);
            img_lock.setVisibility(View.INVISIBLE);
            img_download.setVisibility(View.VISIBLE);
            mDownloadProgressView.setVisibility(View.GONE);
            // The download button resolves the section's video URL first. The start call reads the
            // fields, so it uses whichever section is bound when the URL returns. A failed lookup
            // only shows a network-error toast.
            RxViewUtil.setClick(img_download, v -> GetFilePathManager.getFilePathUrl(img_download.getContext(),
                    courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
                        @Override
                        public void onPathReturn(String url) {
                            VideoDownloadManager.startDownloadVideo(itemView.getContext(),
                                    CourseDetailViewHolder.this. mCourseDetail.courseId,
                                    mCourseSection.sectionId,
                                    url,
                                    CourseDetailViewHolder.this.mCourseDetail.publicityImageUrl,
                                    mCourseDetail.pre_course_name,
                                    mCourseSection.name);
                        }

                        @Override
                        public void onGetError() {
                            HmUtil.showToast("网络异常，请重试");
                        }
                    }));

            // The free-section list is read once per bind and captured by the row click handler
            // below.
            ArrayList<CourseSection> allFreeCourseSectionList = group.getAllFreeCourseSectionList();
            RxViewUtil.setClick(itemView, v -> {
                // A guest is sent to the login screen instead of playback, and the tap is not
                // repeated after login.
                if (!UserManager.isLoginIn()) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), LoginActivity.class));
                    return;
                }
                // The player receives the whole free list, this section's position in it as found
                // by indexOf, and the group title.
                CoursePlayActivity2.navigate(itemView.getContext(),
                        allFreeCourseSectionList.indexOf(courseSection),
                        allFreeCourseSectionList,
                        courseDetail,
                        group.getTitle());
            });

            //查看是否缓存
            if (VideoDownloadManager.isCached(mCourseSection.sectionId)) { //已缓存
                // A cached section shows the "已下载" tip and hides both the download button and the
                // progress view.
                tv_had_cached_tip.setVisibility(View.VISIBLE);
                tv_had_cached_tip.setText("已下载");
                img_download.setVisibility(View.GONE);
                mDownloadProgressView.setVisibility(View.GONE);
            } else {
                //是否正在缓存或暂停
                DownloadInfo donwloadInfo = VideoDownloadManager.getDonwloadInfo(mCourseSection.sectionId);
                // No download record means the download never started, so only the download button
                // is shown.
                if (donwloadInfo == null) {
                    tv_had_cached_tip.setVisibility(View.GONE);
                    img_download.setVisibility(View.VISIBLE);
                    mDownloadProgressView.setVisibility(View.GONE);
                } else {
                    // A paused record shows the "已暂停" tip. Tapping it fetches the URL again and
                    // resumes through startFromPause. This is the only place the tip gets a click
                    // listener.
                    if (donwloadInfo.isPaused()) {
                        tv_had_cached_tip.setVisibility(View.VISIBLE);
                        tv_had_cached_tip.setText("已暂停");
                        img_download.setVisibility(View.GONE);
                        mDownloadProgressView.setVisibility(View.GONE);
                        tv_had_cached_tip.setOnClickListener(v -> GetFilePathManager.getFilePathUrl(tv_had_cached_tip.getContext(),
                                courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
                                    @Override
                                    public void onPathReturn(String url) {
                                        VideoDownloadManager.startFromPause(tv_had_cached_tip.getContext(), mCourseSection.sectionId, url);
                                    }
                                }));
                    } else {
                        // Any record that is not paused is treated as in progress, and the
                        // progress view starts from the stored percent and total.
                        tv_had_cached_tip.setVisibility(View.GONE);
                        img_download.setVisibility(View.GONE);
                        mDownloadProgressView.setVisibility(View.VISIBLE);

                        mDownloadProgressView.update(donwloadInfo.percent, donwloadInfo.total);
                        // Tapping the progress view switches the row to the paused look before the
                        // URL lookup returns, then calls pauseFromStart with the resolved URL.
                        mDownloadProgressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDownloadProgressView.setVisibility(View.GONE);
                                tv_had_cached_tip.setVisibility(View.VISIBLE);
                                tv_had_cached_tip.setText("已暂停");
                                GetFilePathManager.getFilePathUrl(tv_had_cached_tip.getContext(),
                                        courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
                                            @Override
                                            public void onPathReturn(String url) {
                                                VideoDownloadManager.pauseFromStart(tv_had_cached_tip.getContext(), mCourseSection.sectionId, url);
                                            }
                                        });
                            }
                        });
                    }
                }
            }
        } else {
            // An unpurchased section that allows a trial shows the trial label. The label plays
            // from the group's free list after the same login check.
            if (courseSection.canTrySee()) {
                tv_try_free.setVisibility(View.VISIBLE);
                img_lock.setVisibility(View.GONE);
                img_download.setVisibility(View.GONE);
                mDownloadProgressView.setVisibility(View.GONE);
                tv_had_cached_tip.setVisibility(View.GONE);

                ArrayList<CourseSection> allFreeCourseSectionList = group.getAllFreeCourseSectionList();
                RxViewUtil.setClick(tv_try_free, v -> {
                    if (!UserManager.isLoginIn()) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), LoginActivity.class));
                        return;
                    }
                    CoursePlayActivity2.navigate(itemView.getContext(),
                            allFreeCourseSectionList.indexOf(courseSection),
                            allFreeCourseSectionList,
                            courseDetail,
                            group.getTitle());
                });
                // The row itself gets an empty handler, so in this mode playback starts only from
                // the trial label.
                RxViewUtil.setClick(itemView, v -> {
                });
            } else {
                // A locked row hides the trial label but keeps its space, shows the lock, and
                // hides every download view.
                tv_try_free.setVisibility(View.INVISIBLE);
                img_lock.setVisibility(View.VISIBLE);
                img_download.setVisibility(View.GONE);
                mDownloadProgressView.setVisibility(View.GONE);
                tv_had_cached_tip.setVisibility(View.GONE);

                // Tapping a locked row sends a guest to login. Otherwise it opens a purchase
                // dialog for this course, tells it whether an address is needed, and uses the
                // confirm_buy_dialog layout as its content.
                RxViewUtil.setClick(itemView, v -> {
                    if (!UserManager.isLoginIn()) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), LoginActivity.class));
                        return;
                    }
                    PhoneCallDialog dialog = new PhoneCallDialog(titleView.getContext());
                    dialog.setCourseId(courseDetail.courseId);
                    dialog.setNeedAddress(courseDetail.needAddress());
                    View view = LayoutInflater.from(titleView.getContext()).inflate(R.layout.confirm_buy_dialog, null);
                    dialog.setView(view);
                    dialog.show();
                });
            }
        }

        // Assigned after the mode branches on every bind, so this is the handler left on the
        // progress view. It runs the same pause flow for the section that is bound now.
        mDownloadProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadProgressView.setVisibility(View.GONE);
                tv_had_cached_tip.setVisibility(View.VISIBLE);
                tv_had_cached_tip.setText("已暂停");
                GetFilePathManager.getFilePathUrl(tv_had_cached_tip.getContext(),
                        courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
                            @Override
                            public void onPathReturn(String url) {
                                VideoDownloadManager.pauseFromStart(tv_had_cached_tip.getContext(), mCourseSection.sectionId, url);
                            }
                        });
            }
        });
    }

    /**
     * Declared for Object, so with EventBus's default event inheritance it receives every posted
     * event, but it acts only on DownloadProgressEvent. By default it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Object object){
        // Once the detail screen sets its static finished flag, the holder leaves the bus on its
        // next event, even if its row is still attached.
        if (CourseDetailActivity.bCourseDetailFinished) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (null != object && object instanceof DownloadProgressEvent) {
            DownloadProgressEvent mEvent = (DownloadProgressEvent)object;
            // A holder receives events for all sections, and only events whose section id matches
            // the bound section are applied.
            if (mCourseSection.sectionId != mEvent.sectionId) {
                return;
            }
            if (mDownloadProgressView == null) {
                return;
            }
            // State 1 updates the progress with current and total. State 3 hides the progress view
            // and shows the "已下载" tip. Other states are ignored.
            if(mEvent.state == DownloadInfo.DOWNLOADING){
                if(img_download != null) {
                    img_download.setVisibility(View.GONE);
                    mDownloadProgressView.setVisibility(View.VISIBLE);
                    tv_had_cached_tip.setVisibility(View.GONE);
                }
                mDownloadProgressView.update(mEvent.current,mEvent.total);
            }else if(mEvent.state == DownloadInfo.FINISHED){
                if(img_download != null) {
                    img_download.setVisibility(View.GONE);
                    mDownloadProgressView.setVisibility(View.GONE);
                    tv_had_cached_tip.setVisibility(View.VISIBLE);
                    tv_had_cached_tip.setText("已下载");
                }
            }
        }
    }
}
