/*
 * Checks the chapter practice entry of the main screen for a saved xc licence: it opens a list of
 * two chapters, and tapping the second opens a practice screen that pages through that chapter's
 * 25 questions. openEntry, text, page and pages come from PracticeTest; mainScreen and follow come
 * from AppHost.
 */
package com.syratix.wyjk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syratix.wyjk.ui.common.CommonActivity;

import org.junit.Test;

import static com.syratix.wyjk.PracticeTest.openEntry;
import static com.syratix.wyjk.PracticeTest.page;
import static com.syratix.wyjk.PracticeTest.pages;
import static com.syratix.wyjk.PracticeTest.text;
import static org.junit.Assert.assertEquals;

public class ChapterTest extends AppHost {

    @Test
    public void chapterListOpensTheChaptersQuestions() {
        Activity chapters = openEntry(mainScreen("xc"), R.id.ll_chapter_test);
        assertEquals(CommonActivity.class, chapters.getClass());
        assertEquals("章节练习", text(chapters, R.id.tv_title));
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Adapter position 1 is the second chapter; the view holder is read straight after the
        // screen opened, so both rows must already be laid out.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("25题", text(second, R.id.tv_chapter_count));

        second.performClick();
        Activity practice = follow();
        assertEquals("章节练习", text(practice, R.id.tv_t));
        // The count on the chapter row and the number of pages in the practice screen agree.
        assertEquals(25, pages(practice));
        assertEquals(".路口黄灯持续闪烁时，车辆可以不减速直接通过。", text(page(practice, 0), R.id.tv_question));
    }
}
