/*
 * Robolectric tests of the questionnaire screen. Each test builds a fresh FrameActivity_ and
 * drives its fragments through the App helpers: the first question, the big counter, each
 * question, back navigation, recreation and the final Next. Answers are read from the IdealType
 * that the question fragments share, or from the intent that starts the waiting screen.
 */
package com.DralaRen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.DralaRen.IdealType;
import com.DralaRen.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /**
     * The controller is kept so that one test can recreate the activity.
     */
    private ActivityController<FrameActivity_> controller;
    private FrameActivity frame;

    @Before
    public void openQuestionnaire() {
        controller = Robolectric.buildActivity(FrameActivity_.class).setup();
        frame = controller.get();
        // Runs the posted fragment work, so the first question is already shown.
        App.idle(0);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void firstQuestionNeedsGenderAndAgesAndRejectsMinAboveMax() {
        FirstQuestionFragment first = (FirstQuestionFragment) App.shown(frame);
        // Position 0 counts as no age, and later positions are ages from 20 up: 1 is 20, 6 is 25,
        // 11 is 30, 16 is 35.
        assertEquals(41, first.selectMinAge.getCount());
        App.pick(first.selectMinAge, 11);
        App.pick(first.selectMaxAge, 6);
        // Next stays unclickable until a gender is chosen, even with both ages set.
        assertFalse(first.nextButton.isClickable());
        App.tap(first.selectFemale);
        assertTrue(first.nextButton.isClickable());
        App.tap(first.nextButton);
        // A min age of 30 above a max age of 25 gives a toast, and the same fragment stays.
        assertEquals(text(R.string.ageRangeError), ShadowToast.getTextOfLatestToast());
        assertSame(first, App.shown(frame));
        App.pick(first.selectMaxAge, 0);
        // Moving the max age back to position 0 makes Next unclickable again.
        assertFalse(first.nextButton.isClickable());
        App.pick(first.selectMaxAge, 11);
        App.tap(first.nextButton);
        // Equal ages, 30 and 30, are accepted, and the counter then leads to the height question.
        assertEquals("height", ((BigCounterFragment) App.shown(frame)).nextFragmentTag);
    }

    @Test
    public void bigCounterRollsToTheEstimateThenNextOpensItsQuestion() {
        // Ages 20 to 24 give 5 × 321492, the same estimate IdealTypeTest checks for gender 1.
        App.firstQuestion(frame, 1, 1, 5);
        BigCounterFragment counter = (BigCounterFragment) App.shown(frame);
        // Next is unclickable while the counter's 4 s entry runs.
        assertFalse(counter.nextButton.isClickable());
        App.idle(4000);
        assertEquals(5 * 321492, frame.remainPeopleNum.number);
        App.tap(counter.nextButton);
        App.idle(1300);
        assertEquals("height", App.shown(frame).getTag());

        // A number set while the digits still roll to the last one is where they stop.
        SlotNumberAdvanced units = frame.remainPeopleNum.numberList.get(7);
        frame.remainPeopleNum.setNumber(5, false);
        frame.remainPeopleNum.setNumber(7, false);
        App.idle(1000);
        // The digit at 7 rests seven digit heights down its strip.
        assertEquals(7 * units.eachHeight, units.offset, 0.01);

        // A digit whose view has been collected ends its roll quietly.
        units.slot();
        ((SlotNumberAdvanced.SlotHandler) units.slotHandler).slotNumberAdvanced.clear();
        // This passes if the pending roll step runs against the emptied reference without
        // throwing.
        App.idle(100);
    }

    @Test
    public void questionsStoreTheirAnswersAndANewPhaseShowsTheNewEstimate() {
        App.firstQuestion(frame, 0, 6, 16);
        App.passBigCounter(frame);
        EachQuestionFragment height = (EachQuestionFragment) App.shown(frame);
        IdealType answers = height.getIdealType();
        RangeNumberQuestionView range = (RangeNumberQuestionView) height.currentQuestion;
        // The height question belongs to the look phase, so the top bar shows the phaseLook
        // drawable.
        assertSame(frame.phaseLook, frame.topNavigationPhase.getBackground());
        App.pick(range.selectMin, 5);
        // Only the min height is chosen, so Next stays unclickable.
        assertFalse(height.nextButton.isClickable());
        App.pick(range.selectMax, 5);
        App.tap(height.nextButton);
        // Equal heights are rejected, unlike equal ages.
        assertEquals(text(R.string.heightRangeError), ShadowToast.getTextOfLatestToast());
        assertSame(height, App.shown(frame));
        App.pick(range.selectMax, 8);
        App.tap(height.nextButton);
        App.idle(400);
        // Height positions step 3 cm from 145 at position 1 for this gender: 5 is 157 and 8 is
        // 166.
        assertEquals(157, (int) answers.minHeight);
        assertEquals(166, (int) answers.maxHeight);

        // With this gender the questions after height are face, body and plasticLevel, answered
        // here with choices 3, 1 and 0.
        App.answer(frame, 3);
        App.answer(frame, 1);
        App.answer(frame, 0);
        assertEquals(3, (int) answers.face);
        assertEquals("breastSize", App.shown(frame).getTag());
        EachQuestionFragment breastSize = (EachQuestionFragment) App.shown(frame);
        ViewGroup items = ((MultiSelectQuestionView) breastSize.currentQuestion).itemHolder;
        App.tap(items.getChildAt(1));
        App.tap(items.getChildAt(1));
        // The second tap unselects item 1, and an empty selection keeps Next unclickable.
        assertFalse(breastSize.nextButton.isClickable());
        App.answer(frame, 0);
        // answer picks items 0 and 2, so the mask is 1 + 4 = 5.
        assertEquals(5, (int) answers.breastSize);

        // Leaving the look phase shows a second counter, titled for the spec phase.
        BigCounterFragment spec = (BigCounterFragment) App.shown(frame);
        assertEquals(text(R.string.bigCounterSecondTitle), spec.panel.title.getText().toString());
        // The counter's entry runs once: a second run finds no callback and prints the failure.
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            App.passBigCounter(frame);
        } finally {
            System.setErr(stderr);
        }
        // The assertion message is the captured stderr text.
        assertFalse(printed.toString(), printed.toString().contains("NullPointerException"));
        // The counter shows the estimate recomputed from every answer given so far.
        assertEquals(answers.calculate(), frame.remainPeopleNum.number);
        assertEquals("eduLevel", App.shown(frame).getTag());
        assertSame(frame.phaseSpec, frame.topNavigationPhase.getBackground());
    }

    @Test
    public void backPopsOneScreenAndClearsTheAnswerShownAgain() {
        App.firstQuestion(frame, 0, 6, 16);
        App.passBigCounter(frame);
        App.answer(frame, 0);
        App.answer(frame, 2);
        IdealType answers = ((EachQuestionFragment) App.shown(frame)).getIdealType();
        assertEquals(2, (int) answers.face);

        frame.onBackPressed();
        App.idle(400);
        assertEquals("face", App.shown(frame).getTag());
        assertNull(answers.face);
        // Going back to face clears face only, and the min height of 145 from position 1 stays.
        assertEquals(145, (int) answers.minHeight);

        frame.onBackPressed();
        App.idle(400);
        assertEquals("height", App.shown(frame).getTag());
        // A second back reaches height and clears both heights.
        assertNull(answers.minHeight);
        assertNull(answers.maxHeight);
    }

    @Test
    public void theLastQuestionSendsEveryAnswerWrittenByTheAnswerers() {
        // Gender index 1, ages 25 to 35 and choice 1 throughout. The height range is taken from
        // the first and last positions, 161 and 197 for this gender.
        Intent sending = App.answerAll(frame, 1, 1);
        assertEquals(ReadyForResultActivity_.class.getName(), sending.getComponent().getClassName());
        IdealType answers = (IdealType) sending.getSerializableExtra(ReadyForResultActivity_.IDEAL_TYPE_EXTRA);
        assertEquals(1, (int) answers.gender);
        assertEquals(25, (int) answers.minAge);
        assertEquals(35, (int) answers.maxAge);
        assertEquals(161, (int) answers.minHeight);
        assertEquals(197, (int) answers.maxHeight);
        for (Integer choice : new Integer[] { answers.face, answers.body, answers.bald, answers.eyelid,
                answers.eduLevel, answers.careerLevel, answers.salary, answers.asset, answers.carLevel,
                answers.religion, answers.experience, answers.alcohol, answers.smocking, answers.children }) {
            assertEquals(1, (int) choice);
        }
        // breastSize and family are not in this gender's list, so they stay null.
        assertNull(answers.breastSize);
        assertNull(answers.family);
    }

    @Test
    public void aQuestionThatTheSystemReCreatesShowsAgainAndTakesItsAnswer() {
        App.firstQuestion(frame, 0, 6, 16);
        App.passBigCounter(frame);
        App.answer(frame, 0);
        controller.recreate();
        // recreate replaces the activity, so the new instance must be fetched again.
        frame = controller.get();
        App.idle(0);
        // The face question is restored after recreation, and it still writes into the IdealType
        // that the fragment returns.
        assertEquals("face", App.shown(frame).getTag());
        App.answer(frame, 2);
        assertEquals(2, (int) ((EachQuestionFragment) App.shown(frame)).getIdealType().face);
    }
}
