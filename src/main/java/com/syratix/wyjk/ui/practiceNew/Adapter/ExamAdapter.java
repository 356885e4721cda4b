/*
 * Binds exam questions to list rows, records the user's option picks and grades them on submit.
 * convert builds each row and keeps per-row pick state: a one-element array for non-multiple
 * questions and a map of option numbers for multiple choice. Submit passes that state to answer or
 * to the map overload of answerDouble, which mark the options, lock the row, record the outcome in
 * the item and post an ExamEvent. On a later bind the saved doIt and myAnswer are replayed through
 * the same methods without posting. answer reads the shared answer field, so that field must be
 * set just before each call.
 */
package com.syratix.wyjk.ui.practiceNew.Adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.httpapi.api.baseUtils.Toast;
import com.syratix.wyjk.R;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.drawable.CenterImageSpan;
import com.syratix.wyjk.ui.drawable.QuestionTypeDrawable;
import com.syratix.wyjk.ui.practiceNew.event.ExamEvent;
import com.syratix.wyjk.ui.widget.OptionImageView;
import com.syratix.wyjk.utils.GlideUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试适配器
 */
public class ExamAdapter extends BaseQuickAdapter<PracticeData, BaseViewHolder> {
    /**
     * This holds the single-choice option being graded, 1–4 for A–D, or -1 for none. Each item
     * keeps its own pick until submit copies it here.
     */
    private int answer;

    public ExamAdapter() {
        // Every row inflates layout_practice_item, so all question types share one set of view
        // ids.
        super(R.layout.layout_practice_item);
    }

    /**
     * Rebuilds the whole row on each bind in a fixed order: text, media, listeners, a reset, then
     * a replay of any saved result, so the replay paints over the reset state.
     */
    @Override
    protected void convert(BaseViewHolder helper, PracticeData item) {
        //默认控件的RecycleView是复用的，ViewHolder是有缓存的，会导致选项状态显示不正确的问题
        helper.setIsRecyclable(false);

        // The option picked on this item, read by its own submit.
        final int[] picked = {-1};
        // Multiple-choice picks for this row, keyed 1 to 4 for A to D. Untoggling stores false
        // rather than removing the key, so readers must test for TRUE, not for presence. A new map
        // is made on each bind, so picks from an earlier bind are not carried over.
        Map<Integer, Boolean> answergroup = new HashMap<>();

        TextView textView = helper.getView(R.id.tv_question);

        QuestionTypeDrawable typeDrawable = null;
        // Judge and radio questions get their own badge label; every other type, multiple choice
        // included, gets the multiple-choice label.
        if (item.getOptionType() == PracticeData.TYPE_JUDGE) {
            typeDrawable = new QuestionTypeDrawable(mContext.getString(R.string.judge_question));
        } else if (item.getOptionType() == PracticeData.TYPE_RADIO) {
            typeDrawable = new QuestionTypeDrawable(mContext.getString(R.string.radio_question));
        } else {
            typeDrawable = new QuestionTypeDrawable(mContext.getString(R.string.multiple_question));
        }
        // The leading dot is a one-character placeholder: the span over index 0 to 1 draws the
        // type badge in its place, so the question text follows the badge.
        SpannableString spannableString = new SpannableString("." + item.getQuestion());
        spannableString.setSpan(new CenterImageSpan(typeDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        helper.setText(R.id.tv_option_a, item.getOptionA());
        helper.setText(R.id.tv_option_b, item.getOptionB());
        helper.setText(R.id.tv_option_c, item.getOptionC());
        helper.setText(R.id.tv_option_d, item.getOptionD());
        // Rows C and D are hidden when their text is empty, so a question with only two options
        // shows just A and B; A and B are always shown.
        isShow(item.getOptionC(), helper.getView(R.id.rl_option_c));
        isShow(item.getOptionD(), helper.getView(R.id.rl_option_d));
        String endWith;
        // With no media URL both the image view and the video view are hidden.
        if (TextUtils.isEmpty(item.getMediaUrl())) {
            helper.setVisible(R.id.img_question, false);
            helper.setVisible(R.id.video_view, false);
        } else {
            // The media kind is read from the last three characters, e.g. a URL ending in
            // "clip.mp4" yields "mp4" and plays as video; every other ending is loaded as an
            // image.
            endWith = item.getMediaUrl().substring(item.getMediaUrl().length() - 3);
            if ("mp4".equals(endWith)){
                helper.setVisible(R.id.img_question, false);
                helper.setVisible(R.id.video_view, true);
                VideoView videoView = helper.getView(R.id.video_view);
                videoView.setVideoPath(item.getMediaUrl());
                MediaController mediaController= new MediaController(mContext);
                // The controller is attached but made invisible, so the clip plays with no visible
                // playback controls.
                mediaController.setVisibility(View.INVISIBLE);
                videoView.setMediaController(mediaController);
                // Playback restarts from the beginning on each bind and begins without any tap.
                videoView.seekTo(0);
                videoView.requestFocus();
                videoView.start();
            }else {
                helper.setVisible(R.id.img_question, true);
                helper.setVisible(R.id.video_view, false);
                // Non-mp4 media is loaded through GlideUtils into the image view, with
                // image_timu_default passed as the default drawable.
                GlideUtils.load(mContext,item.getMediaUrl(),helper.getView(R.id.img_question),R.drawable.image_timu_default);
            }
        }




        // Submit is shown on every bind because grading hides it; for rows already answered, the
        // replay at the end of this method hides it again.
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, true);
        helper.getView(com.lc.jiakao.R.id.tv_submit).setOnClickListener(v -> {
            // Multiple choice is graded from this row's map and reported; an empty map grades as
            // wrong.
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                answerDouble(helper, item, answergroup, true);
            } else {
                // The row's pick is copied into the shared field because answer reads the field,
                // not a parameter.
                answer = picked[0];
                // picked starts at -1, so submitting with no option chosen only shows a toast and
                // leaves the row open for another try.
                if (answer == -1) {
                    Toast.show("请选择答案");
                    return;
                }
                // Example: key 3 and pick 3 give a right answer; pick 1 with key 3 gives a wrong
                // one.
                boolean isRight = item.getAnswer() == answer;
                answer(isRight, helper, item, true);
            }
        });

        //选A选项
        helper.getView(R.id.rl_option_a).setOnClickListener(v -> {
            // Multiple choice toggles: the first tap stores true and shades A, the next stores
            // false and clears the shade.
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (answergroup.containsKey(1) && answergroup.get(1)) {
                    answergroup.put(1, false);
                    helper.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    answergroup.put(1, true);
                    helper.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                // Single choice keeps one pick: the number is stored, all four backgrounds are
                // cleared, then only A is shaded.
                picked[0] = 1;
                setColorWhite(helper);
                helper.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
            }
        });

        //选B选项
        helper.getView(R.id.rl_option_b).setOnClickListener(v -> {
            // Same toggle as A, keyed 2.
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (answergroup.containsKey(2) && answergroup.get(2)) {
                    answergroup.put(2, false);
                    helper.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    answergroup.put(2, true);
                    helper.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                // Same single pick as A, stored as 2.
                picked[0] = 2;
                setColorWhite(helper);
                helper.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
            }
        });

        //选C选项
        helper.getView(R.id.rl_option_c).setOnClickListener(v -> {
            // Same toggle as A, keyed 3.
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (answergroup.containsKey(3) && answergroup.get(3)) {
                    answergroup.put(3, false);
                    helper.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    answergroup.put(3, true);
                    helper.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                // Same single pick as A, stored as 3.
                picked[0] = 3;
                setColorWhite(helper);
                helper.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
            }
        });

        //选D选项
        helper.getView(R.id.rl_option_d).setOnClickListener(v -> {
            // Same toggle as A, keyed 4.
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (answergroup.containsKey(4) && answergroup.get(4)) {
                    answergroup.put(4, false);
                    helper.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    answergroup.put(4, true);
                    helper.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                // Same single pick as A, stored as 4.
                picked[0] = 4;
                setColorWhite(helper);
                helper.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
            }
        });

        // The reset runs after the listeners are set and before the replay; moving it after the
        // replay would wipe the restored result colors and icons.
        rest(helper);

        // doIt 1 means answered right, 2 means answered wrong, and any other value means not yet
        // answered. Saved results are replayed here without posting an ExamEvent. For multiple
        // choice, myAnswer is a digits-only string such as "24", or empty when nothing was picked.
        if (item.getOptionType() == PracticeData.TYPE_MULTIPLE && (item.getDoIt() == 1 || item.getDoIt() == 2)) {
            // The saved picks are parsed as a number, e.g. "24" becomes 24; an empty myAnswer
            // becomes 0, whose digit matches no option, so a wrong-answer replay shows no picks.
            answer = TextUtils.isEmpty(item.getMyAnswer()) ? 0 : Integer.valueOf(item.getMyAnswer());
            // The value goes in as a parameter, so this overload does not read the shared field.
            answerDouble(helper, item, answer, item.getDoIt());
        } else if (item.getDoIt() == 1) {
            // A right single-choice answer stores no myAnswer, so the key itself marks which
            // option was picked.
            answer = item.getAnswer();
            answer(true, helper, item, false);
        } else if (item.getDoIt() == 2) {
            // A wrong answer marks the user's own pick, saved in myAnswer.
            answer = Integer.valueOf(item.getMyAnswer());
            // Replayed with reporting off, so no ExamEvent is posted and myAnswer is not
            // rewritten.
            answer(false, helper, item, false);
        }
    }

    /**
     * 重置选项状态
     *
     * @param helpers
     */
    private void setColorWhite(BaseViewHolder helpers) {
        // Only backgrounds are cleared; text colors and option icons are left to rest.
        helpers.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        helpers.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        helpers.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        helpers.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * 设置显示或隐藏
     */
    private void isShow(String content, View view) {
        // GONE rather than INVISIBLE, so a hidden option takes no space in the layout.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置
     *
     * @param helper
     */
    private void rest(BaseViewHolder helper) {
        // Returns text colors and option icons to their neutral look and hides the explanation;
        // backgrounds and click listeners are not touched.
        OptionImageView imgA = helper.getView(R.id.img_option_a);
        OptionImageView imgB = helper.getView(R.id.img_option_b);
        OptionImageView imgC = helper.getView(R.id.img_option_c);
        OptionImageView imgD = helper.getView(R.id.img_option_d);
        helper.setTextColor(R.id.tv_option_a, mContext.getResources().getColor(R.color.textColorPrimary));
        helper.setTextColor(R.id.tv_option_b, mContext.getResources().getColor(R.color.textColorPrimary));
        helper.setTextColor(R.id.tv_option_c, mContext.getResources().getColor(R.color.textColorPrimary));
        helper.setTextColor(R.id.tv_option_d, mContext.getResources().getColor(R.color.textColorPrimary));
        imgA.resetState();
        imgB.resetState();
        imgC.resetState();
        imgD.resetState();
        helper.setVisible(R.id.ll_practice_explain, false);
    }

    /**
     * 选择此选项后的处理
     *
     * @param helper
     * @param item
     * @param isReport 是否上报成绩
     */
    private void answer(boolean isRight, BaseViewHolder helper, PracticeData item, boolean isReport) {
        // The views stay null unless the answer field holds 1 to 4, so callers must set that field
        // before calling.
        OptionImageView selectedImg = null;
        TextView selectedTxt = null;

        if (answer == 1) {
            selectedImg = helper.getView(R.id.img_option_a);
            selectedTxt = helper.getView(R.id.tv_option_a);
        } else if (answer == 2) {
            selectedImg = helper.getView(R.id.img_option_b);
            selectedTxt = helper.getView(R.id.tv_option_b);
        } else if (answer == 3) {
            selectedImg = helper.getView(R.id.img_option_c);
            selectedTxt = helper.getView(R.id.tv_option_c);
        } else if (answer == 4) {
            selectedImg = helper.getView(R.id.img_option_d);
            selectedTxt = helper.getView(R.id.tv_option_d);
        }

        // Removing the listeners locks a single-choice row, so taps after grading cannot change
        // the pick; submit is hidden for the same reason.
        helper.getView(R.id.rl_option_a).setOnClickListener(null);
        helper.getView(R.id.rl_option_b).setOnClickListener(null);
        helper.getView(R.id.rl_option_c).setOnClickListener(null);
        helper.getView(R.id.rl_option_d).setOnClickListener(null);
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);

        //重置所有答案颜色为白色
        setColorWhite(helper);

        if (isRight) {
            // doIt is written even when not reporting, so a replay stores the same value again.
            item.setDoIt(1);
            selectedImg.setRightState();
            selectedTxt.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            if (isReport) {
                EventBus.getDefault().post(new ExamEvent(item.getId(), true));
            }
        } else {
            item.setDoIt(2);
            selectedImg.setWrongState();
            selectedTxt.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            // A wrong answer also opens the explanation block with the correct letter.
            helper.setVisible(R.id.ll_practice_explain, true);
            // The key maps 1, 2 and 3 to A, B and C; any other key is shown as D.
            if (item.getAnswer() == 1) {
                helper.setText(R.id.tv_explain_question, "答案：A");
            } else if (item.getAnswer() == 2) {
                helper.setText(R.id.tv_explain_question, "答案：B");
            } else if (item.getAnswer() == 3) {
                helper.setText(R.id.tv_explain_question, "答案：C");
            } else {
                helper.setText(R.id.tv_explain_question, "答案：D");
            }
            helper.setText(R.id.tv_explain_info, item.getExplain());
            if (isReport) {
                // myAnswer is saved only for a live wrong answer; the replay in convert reads it
                // back to mark the same option wrong.
                item.setMyAnswer(String.valueOf(answer));
                EventBus.getDefault().post(new ExamEvent(item.getId(), false));
            }
        }
    }

    /**
     * 多选题判题并显示结果
     *
     * @param helper
     * @param item
     * @param answergroup
     * @param isReport
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item, Map<Integer, Boolean> answergroup, boolean isReport) {
        // Grades the row's multiple-choice picks against the key, a number whose decimal digits
        // are the correct options, e.g. 24 for B and D. Submit is hidden first since both outcomes
        // end the question.
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);

        //拼装答案
        String answersb = "";
        // Picked keys are joined as digits, e.g. {2: true, 4: true} gives "24" or "42"; false
        // entries are skipped. Map order does not matter, since both strings are sorted before
        // comparing.
        for (Map.Entry<Integer, Boolean> entry : answergroup.entrySet()) {
            if (entry.getValue())
                answersb += entry.getKey();
        }

        //数目不同肯定是错误答案
        if (answersb.length() == String.valueOf(item.getAnswer()).length()) {
            char[] mycontent = answersb.toCharArray();
            char[] answercontent = String.valueOf(item.getAnswer()).toCharArray();
            // Sorting makes order irrelevant: "42" and "24" both become "24" and compare equal.
            Arrays.sort(mycontent);
            Arrays.sort(answercontent);

            if (Arrays.equals(mycontent, answercontent)) {
                // On a match every picked option is correct, so each one is marked right; unpicked
                // options keep their reset look.
                if (Boolean.TRUE.equals(answergroup.get(1))) {
                    ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
                if (Boolean.TRUE.equals(answergroup.get(2))) {
                    ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
                if (Boolean.TRUE.equals(answergroup.get(3))) {
                    ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
                if (Boolean.TRUE.equals(answergroup.get(4))) {
                    ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
                // Rows and submit are disabled rather than cleared of listeners; the listeners
                // stay attached, but disabled views do not deliver clicks.
                helper.getView(R.id.rl_option_a).setEnabled(false);
                helper.getView(R.id.rl_option_b).setEnabled(false);
                helper.getView(R.id.rl_option_c).setEnabled(false);
                helper.getView(R.id.rl_option_d).setEnabled(false);
                helper.getView(com.lc.jiakao.R.id.tv_submit).setEnabled(false);
                // The outcome is written to the item only when reporting, so a replay leaves doIt
                // and myAnswer as they were.
                if (isReport) {
                    item.setDoIt(1);
                    item.setMyAnswer(answersb);
                    EventBus.getDefault().post(new ExamEvent(item.getId(), true));
                }
                // Returning here skips the wrong-answer marking below, so no explanation is shown
                // for a right answer.
                return;
            }
        }

        // Collects the correct letters in A to D order for the explanation, whether or not they
        // were picked.
        String rightanswer = "";
        if (Boolean.TRUE.equals(answergroup.get(1))) {
            // A picked option is marked right if its digit is in the key and wrong otherwise.
            // Example: key 24 with picks {1, 2} marks A wrong and B right, and the letters come
            // out as "BD".
            if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
                ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                rightanswer += "A";
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_a)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            // An unpicked correct option gets no mark, but its letter is still listed.
            if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
                rightanswer += "A";
            }
        }

        if (Boolean.TRUE.equals(answergroup.get(2))) {
            if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
                rightanswer += "B";
                ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_b)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
                rightanswer += "B";
            }
        }

        if (Boolean.TRUE.equals(answergroup.get(3))) {
            if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
                rightanswer += "C";
                ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_c)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
                rightanswer += "C";
            }
        }

        if (Boolean.TRUE.equals(answergroup.get(4))) {
            if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
                rightanswer += "D";
                ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_d)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
                rightanswer += "D";
            }
        }

        // The explanation lists the correct letters, e.g. "答案：BD"; if the key has no digit from 1
        // to 4 the text ends after the colon.
        helper.setVisible(R.id.ll_practice_explain, true);
        helper.setText(R.id.tv_explain_question, "答案：" + rightanswer);
        helper.setText(R.id.tv_explain_info, item.getExplain());
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
        helper.getView(com.lc.jiakao.R.id.tv_submit).setEnabled(false);
        // With nothing picked, answersb is empty and is saved as such; a later replay turns it
        // into 0 and shows no picks.
        if (isReport) {
            item.setDoIt(2);
            item.setMyAnswer(answersb);
            EventBus.getDefault().post(new ExamEvent(item.getId(), false));
        }
    }

    /**
     * 不处理数据，只是处理状态
     *
     * @param helper
     * @param item
     * @param answer
     * @param doIt
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item, int answer, int doIt) {
        // doIt 1 only shows the key. Otherwise the picks are rebuilt from the digits of answer and
        // graded without reporting, e.g. 24 becomes {2: true, 4: true}.
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);
        // A right answer is replayed by showing the key alone, without the user's picks.
        if (doIt == 1) {
            answerDouble(helper, item);
            return;
        }

        // Each digit from 1 to 4 is checked once, so repeated digits add one entry and digits such
        // as 0 or 5 add nothing.
        Map<Integer, Boolean> answergroup = new HashMap<>();
        if (String.valueOf(answer).indexOf("1") != -1) {
            answergroup.put(1, true);
        }
        if (String.valueOf(answer).indexOf("2") != -1) {
            answergroup.put(2, true);
        }
        if (String.valueOf(answer).indexOf("3") != -1) {
            answergroup.put(3, true);
        }
        if (String.valueOf(answer).indexOf("4") != -1) {
            answergroup.put(4, true);
        }
        // Graded through the same path as a live submit, with reporting off.
        answerDouble(helper, item, answergroup, false);
    }

    /**
     * 查看多选题的正确答案
     *
     * @param helper
     * @param item
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item) {
        // Marks every option whose digit is in the key as right and leaves the rest in the normal
        // state with the wrong text color, so the whole key is shown without reference to the
        // picks.
        String rightanswer = "";
        if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
            ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            rightanswer += "A";
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_a)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
            rightanswer += "B";
            ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_b)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
            rightanswer += "C";
            ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_c)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
            rightanswer += "D";
            ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_d)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        // The explanation is shown here even for a right answer, unlike the live right-answer
        // path.
        helper.setVisible(R.id.ll_practice_explain, true);
        helper.setText(R.id.tv_explain_question, "答案：" + rightanswer);
        helper.setText(R.id.tv_explain_info, item.getExplain());
        // Only the option rows are disabled here; the caller has already hidden submit.
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
    }
}
