/*
 * Tests QuestionFragmentFactory's question order and phase lookup for each value of the isMale
 * flag. questions() walks the chain that getNextFragmentTag forms until it returns null.
 */
package com.DralaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QuestionFragmentFactoryTest {

    private final QuestionFragmentFactory factory = new QuestionFragmentFactory();

    private List<String> questions(boolean isMale) {
        List<String> order = new ArrayList<>();
        // The walk starts after "height", so height itself is left out of the list.
        for (String q = factory.getNextFragmentTag(isMale, "height"); q != null; q = factory.getNextFragmentTag(isMale, q)) {
            order.add(q);
        }
        return order;
    }

    @Test
    public void eachGenderGetsItsQuestionsInOrderAndThenNull() {
        // An unknown tag leads to "height", the first question.
        assertEquals("height", factory.getNextFragmentTag(true, "unknown"));
        // The true list has plasticLevel, breastSize and family. The false list has bald, eyelid,
        // asset and carLevel instead, and both share the rest in the same order.
        assertEquals(Arrays.asList("face", "body", "plasticLevel", "breastSize", "eduLevel", "careerLevel",
                "salary", "family", "religion", "experience", "alcohol", "smocking", "children"), questions(true));
        assertEquals(Arrays.asList("face", "body", "bald", "eyelid", "eduLevel", "careerLevel", "salary",
                "asset", "carLevel", "religion", "experience", "alcohol", "smocking", "children"), questions(false));
    }

    @Test
    public void phasesFollowTheGendersListsAndOthersHaveNone() {
        assertEquals(QuestionFragmentFactory.PHASE_LOOK, factory.getFragmentPhase(true, "breastSize"));
        assertEquals(QuestionFragmentFactory.PHASE_SPEC, factory.getFragmentPhase(true, "family"));
        assertEquals(QuestionFragmentFactory.PHASE_SPEC, factory.getFragmentPhase(false, "carLevel"));
        assertEquals(QuestionFragmentFactory.PHASE_TERMS, factory.getFragmentPhase(false, "children"));
        // A tag found only in the other flag's list, or a null tag, has no phase.
        assertNull(factory.getFragmentPhase(true, "asset"));
        assertNull(factory.getFragmentPhase(false, null));
    }
}
