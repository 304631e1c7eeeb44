/*
 * Tests IdealType.calculate. The estimate adds, for each year in the age range, the per-year count
 * of that year's five-year bucket for the gender. A height range keeps the share of a normal curve
 * around the gender's mean, and each answered factor then multiplies the estimate, but only when
 * both heights are set. answers() fills only gender, ages and heights.
 */
package com.DralaRen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdealTypeTest {

    private static IdealType answers(int gender, int minAge, int maxAge, Integer minHeight, Integer maxHeight) {
        IdealType idealType = new IdealType();
        idealType.gender = gender;
        idealType.minAge = minAge;
        idealType.maxAge = maxAge;
        idealType.minHeight = minHeight;
        idealType.maxHeight = maxHeight;
        return idealType;
    }

    @Test
    public void withoutGenderOrAgesTheEstimateIsZero() {
        // Without ages the sum is empty, so gender alone still gives 0.
        assertEquals(0, new IdealType().calculate());
        IdealType genderOnly = new IdealType();
        genderOnly.gender = 1;
        assertEquals(0, genderOnly.calculate());
    }

    @Test
    public void eachYearAddsItsFiveYearBucketOfTheGenderAndSixtyAddsNothing() {
        // Ages 20 to 24 are five years at 321492 each. Ages 24 to 25 cross into the next bucket,
        // which is 309176 a year. For gender 0, ages 58 and 59 add 64182 each, and 60 to 62 add
        // nothing.
        assertEquals(5 * 321492, answers(1, 20, 24, null, null).calculate());
        assertEquals(321492 + 309176, answers(1, 24, 25, null, null).calculate());
        assertEquals(2 * 64182, answers(0, 58, 62, null, null).calculate());
    }

    @Test
    public void heightKeepsTheShareInsideTheRangeAroundTheGendersMean() {
        // 169 to 181 and 155 to 167 each span one standard deviation on either side of the mean,
        // keeping 0.6827. 161 to 197 runs from gender 0's mean upward, keeping half. The tolerance
        // is 30 people.
        assertEquals(321492 * 0.6827, answers(1, 20, 20, 169, 181).calculate(), 30);
        assertEquals(274907 * 0.6827, answers(0, 20, 20, 155, 167).calculate(), 30);
        assertEquals(274907 * 0.5, answers(0, 20, 20, 161, 197).calculate(), 30);
    }

    @Test
    public void answeredFactorsMultiplyOnlyWithHeightsAndUnansweredOrOutOfRangeOnesAreSkipped() {
        IdealType male = answers(1, 20, 20, 169, 181);
        int base = male.calculate();
        male.face = 9;
        male.plasticLevel = 0;
        // face 9 is out of range and is skipped, and plasticLevel 0 leaves the estimate as it was.
        assertEquals(base, male.calculate());
        male.face = 3;
        male.carLevel = 5;
        male.salary = 4;
        // face 3 multiplies by 0.7, and carLevel 5 and salary 4 each multiply by 1. salary 3
        // instead gives 0.7 × 0.6.
        assertEquals((int) (base * 0.7 * 1 * 1), male.calculate(), 1);
        male.salary = 3;
        assertEquals((int) (base * 0.7 * 0.6), male.calculate(), 1);

        IdealType noHeight = answers(1, 20, 20, 169, null);
        noHeight.face = 0;
        // With maxHeight null no factor applies, so face 0 is ignored and one year of the bucket,
        // 321492, remains.
        assertEquals(321492, noHeight.calculate());
    }

    @Test
    public void theBreastSizeMaskAddsTheFactorOfEachBitCappedAtOne() {
        IdealType female = answers(0, 20, 20, 155, 167);
        int base = female.calculate();
        female.breastSize = 5;
        // Mask 5 has bits 0 and 2, whose factors add up to 0.75. Mask 17, bits 0 and 4, gives 0.6.
        // Mask 15 covers bits 0 to 3, and their sum is capped at 1.
        assertEquals(base * 0.75, female.calculate(), 1);
        female.breastSize = 17;
        assertEquals(base * 0.6, female.calculate(), 1);
        female.breastSize = 15;
        assertEquals(base, female.calculate());
        female.careerLevel = 1;
        female.salary = 3;
        female.bald = 0;
        // careerLevel 1 and salary 3 together multiply by 0.3 here, and bald 0 multiplies by 1.
        assertEquals(base * 0.3 * 1, female.calculate(), 1);
    }
}
