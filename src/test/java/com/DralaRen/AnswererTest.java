/*
 * Unit tests of the three answerers. Each test feeds a stub question with fixed results, checks
 * that validate rejects a missing or short result, and checks the field or fields that assign
 * writes into an IdealType named through setFieldName.
 */
package com.DralaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

public class AnswererTest {

    /**
     * The stub's getResult is the only part the answerers read: (Integer[]) null gives a null
     * result, no arguments give an empty array, and the view and listener are unused.
     */
    private static Question answered(final Integer... result) {
        return new Question() {
            public Integer[] getResult() {
                return result;
            }

            public ViewGroup getView() {
                return null;
            }

            public void setOnValueChangeListener(OnValueChangeListener listener) {
            }
        };
    }

    @Test
    public void selectAnswererStoresTheChosenIndexInItsField() {
        SelectAnswerer answerer = new SelectAnswerer();
        answerer.setFieldName("religion");
        // With no question set, validate returns false and does not throw.
        assertFalse(answerer.validate());
        answerer.setQuestion(answered((Integer[]) null));
        IdealType idealType = new IdealType();
        assertFalse(answerer.validate());
        // An invalid answer leaves the named field null after assign.
        assertNull(answerer.assign(idealType).religion);
        answerer.setQuestion(answered(2));
        assertTrue(answerer.validate());
        // assign hands back the object it was given, so calls can be chained.
        assertSame(idealType, answerer.assign(idealType));
        assertEquals(2, (int) idealType.religion);
    }

    @Test
    public void multiSelectAnswererStoresTheChosenIndexesAsABitMask() {
        MultiSelectAnswerer answerer = new MultiSelectAnswerer();
        answerer.setFieldName("breastSize");
        answerer.setQuestion(answered());
        assertFalse(answerer.validate());
        answerer.setQuestion(answered(0, 2, 3));
        assertTrue(answerer.validate());
        // Each chosen index i sets bit i: indexes 0, 2 and 3 give 1 + 4 + 8 = 13.
        assertEquals(13, (int) answerer.assign(new IdealType()).breastSize);
    }

    @Test
    public void rangeNumberAnswererNeedsTwoValuesForMinAndMax() {
        RangeNumberAnswerer answerer = new RangeNumberAnswerer();
        answerer.setFieldName("minHeight", "maxHeight");
        answerer.setQuestion(answered(160));
        // A single value fails; with two values the first goes into the min field and the second
        // into the max field.
        assertFalse(answerer.validate());
        assertNull(answerer.assign(new IdealType()).minHeight);
        answerer.setQuestion(answered(160, 172));
        IdealType idealType = answerer.assign(new IdealType());
        assertEquals(160, (int) idealType.minHeight);
        assertEquals(172, (int) idealType.maxHeight);
    }
}
