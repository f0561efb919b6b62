/*
 * Helpers that read the list pages inside a ViewPager and drive the host's decision on one
 * applicant. page lays the pager out so that its ListView pages exist and returns one of them by
 * position. rows renders every adapter row to read one text from each. decide opens the review
 * dashboard from the host's detail screen and clicks accept or deny on the matching row of the
 * pending page.
 */
package com.elverel.app.makefriend;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;

import java.util.ArrayList;
import java.util.List;

/** The pages of the make-friend pagers (member lists, group lists, notifications). */
final class DashboardSteps {
    private DashboardSteps() {
    }

    /** The pager laid out, and its page (a list) at the position. */
    static ListView page(ViewPager pager, int position) {
        // A ViewPager creates and places its pages only after it is measured and laid out, so it
        // gets a fixed phone-sized 480x1600.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 1600);
        List<ListView> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ListView) pages.add((ListView) pager.getChildAt(i));
        }
        // Child order need not follow page order, so the pages are sorted by their left edge and
        // position 0 is the leftmost; a position past the last page throws.
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        return pages.get(position);
    }

    /** The texts of the rows' view id, one per row of the page. */
    static List<String> rows(ListView page, int id) {
        List<String> texts = new ArrayList<>();
        // Rows are made from the adapter with no convertView, so every row is read, including rows
        // that would be off screen.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            texts.add(MakeFriendSteps.text(page.getAdapter().getView(i, null, page).findViewById(id)));
        }
        return texts;
    }

    /** The host opens the review list and accepts (or denies) the applicant. */
    static ActivityHostGroupMemberDashboard decide(ActivityGroupDetail host, String applicant, int button) throws Exception {
        host.leftButton.performClick();
        ActivityHostGroupMemberDashboard dashboard = MakeFriendSteps.next(host, ActivityHostGroupMemberDashboard.class);
        ListView pending = page(dashboard.viewPager, 1);
        // An applicant who is not listed gives -1, and getView then fails.
        int row = rows(pending, R.id.member_name).indexOf(applicant);
        // The size is taken before the click so that the wait ends only once the pending list has
        // shrunk by one, which is when the server's reply has been applied.
        int before = dashboard.pendingMembers.size();
        pending.getAdapter().getView(row, null, pending).findViewById(button).performClick();
        AppTestSupport.idleUntil(() -> dashboard.pendingMembers.size() == before - 1);
        return dashboard;
    }
}
