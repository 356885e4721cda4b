/*
 * Binds each practice question to a row with a question-type badge, up to four options, an
 * optional image or video and an explanation panel, and grades taps on that row. In answer mode
 * (mode 1), single-choice and judge rows are graded on the first tap through answer(...).
 * Multiple-choice rows collect toggles in a per-row map until the submit button passes them to
 * answerDouble(...). Each graded tap records 1 or 2 through setDoIt and posts a PracticeEvent on
 * the EventBus, while saved attempts are replayed from isDo()/getDoA() without posting. Any other
 * mode reveals the correct answer and explanation directly. The answer field is shared between
 * convert and the two view-lookup helpers, so it must be set before they run.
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
import com.syratix.wyjk.R;
import com.syratix.wyjk.model.PracticeData;
import com.syratix.wyjk.ui.drawable.CenterImageSpan;
import com.syratix.wyjk.ui.drawable.QuestionTypeDrawable;
import com.syratix.wyjk.ui.practiceNew.event.PracticeEvent;
import com.syratix.wyjk.ui.widget.OptionImageView;
import com.syratix.wyjk.utils.GlideUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Option numbers 1 to 4 stand for A to D throughout. A multiple-choice answer is an int whose
 * decimal digits are those numbers, so 134 means A, C and D.
 */
public class PracticeAdapter extends BaseQuickAdapter<PracticeData, BaseViewHolder> {

    /**
     * A value of 1 (the default) selects answer mode, and any other value selects reveal mode;
     * convert reads it on every bind.
     */
    private int mode = 1;

    /**
     * Set once in the constructor and only compared with 7, where answer-mode rows ignore any
     * saved attempt.
     */
    private int type;

    /**
     * The option number (1 to 4) that getTextView and getOptionImageView resolve to. convert
     * resets it to -1 for each row, so it must be set from a saved attempt or from the item's
     * answer before those helpers are used.
     */
    private int answer;//当前要标记的选项

    public PracticeAdapter(int type) {
        super(R.layout.layout_practice_item);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PracticeData item) {
        // Cleared on each bind so a value left by the previous row never picks views for this one.
        answer = -1;
        // Holds the per-row multiple-choice selection, keyed by option number 1 to 4. The four
        // option lambdas and the submit lambda all capture this same map.
        final Map<Integer, Boolean> mMapStatus = new HashMap<>();
        // Keeps this holder out of the recycler pool, so the colours, disabled states and
        // listeners set below stay with the row they were set for.
        helper.setIsRecyclable(false);
        TextView tvQuestion = helper.getView(R.id.tv_question);
        QuestionTypeDrawable drawable;
        // Any option type other than judge or radio gets the multiple-choice label.
        if (item.getOptionType() == PracticeData.TYPE_JUDGE) {
            drawable = new QuestionTypeDrawable(mContext.getString(R.string.judge_question));
        } else if (item.getOptionType() == PracticeData.TYPE_RADIO) {
            drawable = new QuestionTypeDrawable(mContext.getString(R.string.radio_question));
        } else {
            drawable = new QuestionTypeDrawable(mContext.getString(R.string.multiple_question));
        }
        // The leading "." gives the span one character to cover, and the CenterImageSpan draws the
        // type badge in its place before the question text.
        SpannableString ss = new SpannableString("." + item.getQuestion());
        ss.setSpan(new CenterImageSpan(drawable), 0, ".".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvQuestion.setText(ss);
        helper.setText(R.id.tv_option_a, item.getOptionA());
        helper.setText(R.id.tv_option_b, item.getOptionB());
        helper.setText(R.id.tv_option_c, item.getOptionC());
        helper.setText(R.id.tv_option_d, item.getOptionD());
        // Options C and D are hidden when their text is null or empty, so a two-option question
        // shows only A and B.
        isShow(item.getOptionC(), helper.getView(R.id.rl_option_c));
        isShow(item.getOptionD(), helper.getView(R.id.rl_option_d));
        // The last three characters of the URL decide the media: "mp4" plays in the VideoView, and
        // anything else loads as an image with a default placeholder.
        if (TextUtils.isEmpty(item.getMediaUrl())) {
            helper.setVisible(R.id.img_question, false);
            helper.setVisible(R.id.video_view, false);
        } else if ("mp4".equals(item.getMediaUrl().substring(item.getMediaUrl().length() - 3))) {
            helper.setVisible(R.id.img_question, false);
            helper.setVisible(R.id.video_view, true);
            VideoView vv = helper.getView(R.id.video_view);
            vv.setVideoPath(item.getMediaUrl());
            // The controller is attached but kept invisible, and playback starts from 0 as soon as
            // the row is bound.
            MediaController mediaController = new MediaController(mContext);
            mediaController.setVisibility(View.INVISIBLE);
            vv.setMediaController(mediaController);
            vv.seekTo(0);
            vv.requestFocus();
            vv.start();
        } else {
            helper.setVisible(R.id.img_question, true);
            helper.setVisible(R.id.video_view, false);
            GlideUtils.load(mContext, item.getMediaUrl(), helper.getView(R.id.img_question), R.drawable.image_timu_default);
        }

        // For multiple choice, a tap only toggles option A's entry in mMapStatus and its
        // background colour. Other types are graded at once, passing 1 as the picked option so the
        // event can report it.
        helper.getView(R.id.rl_option_a).setOnClickListener(v -> {
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                // Checking containsKey first avoids unboxing a null from get on the first tap.
                if (mMapStatus.containsKey(1) && mMapStatus.get(1)) {
                    mMapStatus.put(1, false);
                    helper.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    mMapStatus.put(1, true);
                    helper.getView(R.id.rl_option_a).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                if (item.getAnswer() == 1) {
                    answer(true, helper.getView(R.id.img_option_a), helper.getView(R.id.tv_option_a), helper, item, 1, helper.getAdapterPosition());
                } else {
                    answer(false, helper.getView(R.id.img_option_a), helper.getView(R.id.tv_option_a), helper, item, 1, helper.getAdapterPosition());
                }
            }
        });

        // Same as option A, using option number 2.
        helper.getView(R.id.rl_option_b).setOnClickListener(v -> {
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (mMapStatus.containsKey(2) && mMapStatus.get(2)) {
                    mMapStatus.put(2, false);
                    helper.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    mMapStatus.put(2, true);
                    helper.getView(R.id.rl_option_b).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                if (item.getAnswer() == 2) {
                    answer(true, helper.getView(R.id.img_option_b), helper.getView(R.id.tv_option_b), helper, item, 2, helper.getAdapterPosition());
                } else {
                    answer(false, helper.getView(R.id.img_option_b), helper.getView(R.id.tv_option_b), helper, item, 2, helper.getAdapterPosition());
                }
            }
        });

        // Same as option A, using option number 3.
        helper.getView(R.id.rl_option_c).setOnClickListener(v -> {
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (mMapStatus.containsKey(3) && mMapStatus.get(3)) {
                    mMapStatus.put(3, false);
                    helper.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    mMapStatus.put(3, true);
                    helper.getView(R.id.rl_option_c).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                if (item.getAnswer() == 3) {
                    answer(true, helper.getView(R.id.img_option_c), helper.getView(R.id.tv_option_c), helper, item, 3, helper.getAdapterPosition());
                } else {
                    answer(false, helper.getView(R.id.img_option_c), helper.getView(R.id.tv_option_c), helper, item, 3, helper.getAdapterPosition());
                }
            }
        });

        // Same as option A, using option number 4.
        helper.getView(R.id.rl_option_d).setOnClickListener(v -> {
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                if (mMapStatus.containsKey(4) && mMapStatus.get(4)) {
                    mMapStatus.put(4, false);
                    helper.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    mMapStatus.put(4, true);
                    helper.getView(R.id.rl_option_d).setBackgroundColor(mContext.getResources().getColor(R.color.textColorTertiary));
                }
            } else {
                if (item.getAnswer() == 4) {
                    answer(true, helper.getView(R.id.img_option_d), helper.getView(R.id.tv_option_d), helper, item, 4, helper.getAdapterPosition());
                } else {
                    answer(false, helper.getView(R.id.img_option_d), helper.getView(R.id.tv_option_d), helper, item, 4, helper.getAdapterPosition());
                }
            }
        });

        // Submit grades the toggled options and posts the result. It stays hidden unless the row
        // is a multiple-choice question in mode 1.
        helper.getView(com.lc.jiakao.R.id.tv_submit).setOnClickListener(view ->
                answerDouble(helper, item, mMapStatus, true, helper.getAdapterPosition()));

        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);

        // In answer mode the options are re-enabled, because an earlier grading on this holder
        // disables them. The difficulty and explanation stay hidden until a wrong answer opens the
        // explanation.
        if (mode == 1) {
            helper.setVisible(R.id.tv_difficulty, false);
            helper.setVisible(R.id.ll_practice_explain, false);
            helper.getView(R.id.rl_option_a).setEnabled(true);
            helper.getView(R.id.rl_option_b).setEnabled(true);
            helper.getView(R.id.rl_option_c).setEnabled(true);
            helper.getView(R.id.rl_option_d).setEnabled(true);
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                helper.setVisible(com.lc.jiakao.R.id.tv_submit, true);
            }
            // Replays a saved attempt: getDoA holds the option number, or digit string, picked
            // before, and isDo 1 means it was right. For example, isDo "2" with getDoA "3" on a
            // single-choice row marks C wrong and shows the explanation.
            if (!TextUtils.isEmpty(item.isDo()) && type != 7) {//已经做过
                answer = Integer.valueOf(item.getDoA());
                if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                    answerDouble(helper, item, Integer.valueOf(item.getDoA()), Integer.valueOf(item.isDo()), helper.getAdapterPosition());
                } else {
                    if (Integer.valueOf(item.isDo()) == 1) {
                        // Passing -1 as postTip stops answer() from calling setDoIt or posting an
                        // event.
                        answer(true, getOptionImageView(helper), getTextView(helper), helper, item, -1, helper.getAdapterPosition());
                    } else {
                        answer(false, getOptionImageView(helper), getTextView(helper), helper, item, -1, helper.getAdapterPosition());
                    }
                }
            }
        } else {
            // Reveal mode shows the difficulty and explanation and marks the correct options
            // without any tap.
            helper.setVisible(R.id.tv_difficulty, true);
            helper.setText(R.id.tv_difficulty, "难度系数: " + item.getDifficulty());
            helper.setVisible(R.id.ll_practice_explain, true);
            if (item.getOptionType() == PracticeData.TYPE_MULTIPLE) {
                answerDouble(helper, item);
            } else {
                // answer(helper, item) finds its views through this field, so it must be assigned
                // first.
                answer = item.getAnswer();
                answer(helper, item);
            }
        }
    }

    /**
     * Uses GONE, so an empty option takes no space, and shows the view for any non-empty content.
     */
    private void isShow(String content, View view) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grades a single-choice or judge tap and then disables all four options, so only one attempt
     * counts. When wrong, the explanation panel also shows the correct letter, and any answer
     * other than 1, 2 or 3 is shown as D. postTip is the option picked, or -1 when replaying, and
     * -1 leaves the item's status and the event untouched.
     */
    private void answer(boolean right, OptionImageView optionImageView, TextView textView, BaseViewHolder helper, PracticeData item, int postTip, int postPosition) {
        if (right) {//选对了
            optionImageView.setRightState();
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            if (postTip != -1) {
                item.setDoIt(1);
                // The event carries correctness, the question id, the picked option number and the
                // row position.
                EventBus.getDefault().post(new PracticeEvent(true, item.getId(), postTip, postPosition));
            }
        } else {
            // The explanation opens only on a wrong answer, so after a right one in answer mode it
            // stays hidden.
            helper.setVisible(R.id.ll_practice_explain, true);
            optionImageView.setWrongState();
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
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
            if (postTip != -1) {
                item.setDoIt(2);
                EventBus.getDefault().post(new PracticeEvent(false, item.getId(), postTip, postPosition));
            }
        }
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
    }

    /**
     * Maps the answer field to that option's text view and returns null for any value outside 1 to
     * 4, such as the -1 set at the start of convert.
     */
    private TextView getTextView(BaseViewHolder helper) {
        if (answer == 1) {
            return helper.getView(R.id.tv_option_a);
        } else if (answer == 2) {
            return helper.getView(R.id.tv_option_b);
        } else if (answer == 3) {
            return helper.getView(R.id.tv_option_c);
        } else if (answer == 4) {
            return helper.getView(R.id.tv_option_d);
        }
        return null;
    }

    /**
     * Uses the same mapping as getTextView, but returns the option's status icon.
     */
    private OptionImageView getOptionImageView(BaseViewHolder helper) {
        if (answer == 1) {
            return helper.getView(R.id.img_option_a);
        } else if (answer == 2) {
            return helper.getView(R.id.img_option_b);
        } else if (answer == 3) {
            return helper.getView(R.id.img_option_c);
        } else if (answer == 4) {
            return helper.getView(R.id.img_option_d);
        }
        return null;
    }

    /**
     * Reveal-mode display for single-choice and judge rows. It marks the option named by the
     * answer field as right, fills in the correct letter and the explanation, and disables the
     * options. It posts nothing and does not change the item's status.
     */
    private void answer(BaseViewHolder helper, PracticeData item) {
        OptionImageView imageView = getOptionImageView(helper);
        TextView textView = getTextView(helper);
        imageView.setRightState();
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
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
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
    }

    /**
     * Grades the multiple-choice selection in mMapStatus. select joins the numbers of the selected
     * options and is right only when it holds exactly the digits of the item's answer, in any
     * order. For example, answer 24 with B and D selected gives "24" or "42"; both sort to 2,4 and
     * match. Selecting only B gives length 1 against 2 and goes to the wrong path. postEvent is
     * false when replaying.
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item, Map<Integer, Boolean> mMapStatus, boolean postEvent, int postPosition) {
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);
        String select = "";
        // Only options toggled on count; an option toggled off keeps its key with false, and that
        // key is skipped here.
        for (Map.Entry<Integer, Boolean> entry : mMapStatus.entrySet()) {
            if (entry.getValue()) {
                select += entry.getKey();
            }
        }
        // Sorting both digit arrays makes the order in which the map was walked irrelevant, and
        // comparing lengths first skips the sort when the counts already differ.
        if (select.length() == String.valueOf(item.getAnswer()).length()) {//先检验长度相等
            char[] y = select.toCharArray();
            Arrays.sort(y);
            char[] t = String.valueOf(item.getAnswer()).toCharArray();
            Arrays.sort(t);
            if (Arrays.equals(y, t)) {
                if (Boolean.TRUE.equals(mMapStatus.get(1))) {
                    ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }

                if (Boolean.TRUE.equals(mMapStatus.get(2))) {
                    ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }

                if (Boolean.TRUE.equals(mMapStatus.get(3))) {
                    ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }

                if (Boolean.TRUE.equals(mMapStatus.get(4))) {
                    ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
                    ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
                // Submit is disabled too, so the same selection cannot be graded twice.
                helper.getView(R.id.rl_option_a).setEnabled(false);
                helper.getView(R.id.rl_option_b).setEnabled(false);
                helper.getView(R.id.rl_option_c).setEnabled(false);
                helper.getView(R.id.rl_option_d).setEnabled(false);
                helper.getView(com.lc.jiakao.R.id.tv_submit).setEnabled(false);
                if (postEvent) {
                    item.setDoIt(1);
                    // The picked digits are posted as one number, so "42" becomes 42.
                    EventBus.getDefault().post(new PracticeEvent(true, item.getId(), Integer.valueOf(select), postPosition));
                }
                return;
            }
        }
        // On the wrong path, chcol collects the letters of every correct option, selected or not,
        // for the explanation. Each selected option is marked right or wrong, while unselected
        // correct options are only named in the text. For example, answer 13 with A and B selected
        // marks A right and B wrong, and the panel reads AC.
        String chcol = "";
        if (Boolean.TRUE.equals(mMapStatus.get(1))) {
            if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
                ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                chcol = chcol + "A";
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_a)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
                chcol = chcol + "A";
            }
        }

        if (Boolean.TRUE.equals(mMapStatus.get(2))) {
            if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
                chcol = chcol + "B";
                ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_b)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
                chcol = chcol + "B";
            }
        }

        if (Boolean.TRUE.equals(mMapStatus.get(3))) {
            if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
                chcol = chcol + "C";
                ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_c)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
                chcol = chcol + "C";
            }
        }

        if (Boolean.TRUE.equals(mMapStatus.get(4))) {
            if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
                chcol = chcol + "D";
                ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
                ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                ((OptionImageView) helper.getView(R.id.img_option_d)).setWrongState();
                ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
            }
        } else {
            if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
                chcol = chcol + "D";
            }
        }

        helper.setVisible(R.id.ll_practice_explain, true);
        helper.setText(R.id.tv_explain_question, "答案：" + chcol);
        helper.setText(R.id.tv_explain_info, item.getExplain());
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
        helper.getView(com.lc.jiakao.R.id.tv_submit).setEnabled(false);
        if (postEvent) {
            // Status 2 is what TIMUChooseAdapter colours as wrong, just as status 1 is coloured
            // right.
            item.setDoIt(2);
            // Nothing picked is posted as 0.
            EventBus.getDefault().post(new PracticeEvent(false, item.getId(), TextUtils.isEmpty(select) ? 0 : Integer.valueOf(select), postPosition));
        }
    }

    /**
     * Reveal-mode display for multiple choice. Each option whose number is a digit of the answer
     * is marked right and named in the explanation; every other option gets its normal state with
     * the wrong-text colour. For example, answer 234 marks B, C and D and shows BCD.
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item) {
        String chcol = "";
        if (String.valueOf(item.getAnswer()).indexOf("1") != -1) {
            ((OptionImageView) helper.getView(R.id.img_option_a)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            chcol = chcol + "A";
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_a)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_a)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("2") != -1) {
            chcol = chcol + "B";
            ((OptionImageView) helper.getView(R.id.img_option_b)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_b)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_b)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("3") != -1) {
            chcol = chcol + "C";
            ((OptionImageView) helper.getView(R.id.img_option_c)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_c)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_c)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        if (String.valueOf(item.getAnswer()).indexOf("4") != -1) {
            chcol = chcol + "D";
            ((OptionImageView) helper.getView(R.id.img_option_d)).setRightState();
            ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            ((OptionImageView) helper.getView(R.id.img_option_d)).setNormalState();
            ((TextView) helper.getView(R.id.tv_option_d)).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWrong));
        }

        helper.setVisible(R.id.ll_practice_explain, true);
        helper.setText(R.id.tv_explain_question, "答案：" + chcol);
        helper.setText(R.id.tv_explain_info, item.getExplain());
        helper.getView(R.id.rl_option_a).setEnabled(false);
        helper.getView(R.id.rl_option_b).setEnabled(false);
        helper.getView(R.id.rl_option_c).setEnabled(false);
        helper.getView(R.id.rl_option_d).setEnabled(false);
    }

    /**
     * Replays a saved multiple-choice attempt without posting. When isDo is 1, it shows the full
     * answer as reveal mode does. Otherwise the digits 1 to 4 found in select rebuild a selection
     * map that is graded as if submitted. For example, select 14 selects A and D, while select 0
     * selects nothing and so always grades as wrong.
     */
    private void answerDouble(BaseViewHolder helper, PracticeData item, int select, int isDo, int postPosition) {
        helper.setVisible(com.lc.jiakao.R.id.tv_submit, false);
        if (isDo == 1) {
            answerDouble(helper, item);
            return;
        }
        Map<Integer, Boolean> mMap = new HashMap<>();
        if (String.valueOf(select).indexOf("1") != -1) {
            mMap.put(1, true);
        }

        if (String.valueOf(select).indexOf("2") != -1) {
            mMap.put(2, true);
        }

        if (String.valueOf(select).indexOf("3") != -1) {
            mMap.put(3, true);
        }

        if (String.valueOf(select).indexOf("4") != -1) {
            mMap.put(4, true);
        }

        answerDouble(helper, item, mMap, false, postPosition);
    }

    /**
     * Affects rows from their next convert call; this method does not itself refresh rows already
     * shown.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
