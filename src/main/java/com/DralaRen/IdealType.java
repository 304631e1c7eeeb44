package com.DralaRen;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.distribution.NormalDistribution;

/**
 * 이상형 정보 담는 객체.
 * 값이 없는 인자는 모두 null로 채운다,
 * 질문의 답이 객관식일 경우 모두 index로 받는다.
 * 질문의 답이 나이, 키일 경우 그대로 값을 받는다.
 */
public class IdealType implements Serializable {

    /**
     * A fixed UID keeps serialized instances readable while the field set stays compatible. The
     * non-transient probability arrays below are serialized as well.
     */
    private static final long serialVersionUID = -7408457375156343642L;

    /**
     * gender : 성별
     * MALE, FEMALE
     */
    public Integer gender;

    /**
     * minAge : 나이 하한선
     * maxAge : 나이 상한선
     */
    public Integer minAge, maxAge;

    /**
     * minHeight : 키 하한선
     * maxHeight : 키 상한선
     */
    public Integer minHeight, maxHeight;

    /**
     * religion : 종교
     * RELIGION_NONE, RELIGION_CHRISTIAN, RELIGION_BUDDISM, RELIGION_CATHOLIC
     */
    public Integer religion;

    /**
     * face : 외모
     * 1 ~ 5, 5가 제일 좋은 편
     */
    public Integer face;

    /**
     * body : 체형
     * BODY_SLIM, BODY_MODERATE, BODY_FAT, BODY_MUSCLE
     */
    public Integer body;

    /**
     * bald : 탈모
     * BALD_NONE, BALD_EXIST
     */
    public Integer bald;

    /**
     * eyelid : 눈매
     * EYELID_DOUBLE, EYELID_ALMOST, EYELID_SINGLE
     */
    public Integer eyelid;

    /**
     * eduLevel : 학력 수준
     * EDULEVEL_HIGHSCHOOL, EDULEVEL_COLLEGE, EDULEVEL_BACHELOR, EDULEVEL_MASTER, EDULEVEL_DOCTOR
     */
    public Integer eduLevel;

    /**
     * careerLevel : 경력
     * 남자의 경우 CAREERLEVEL_NONE, CAREERLEVEL_LESS3, CAREERLEVEL_MAIDDLE3, CAREERLEVEL_MORE5, CAREERLEVEL_BUSINESS
     * 여자의 경우 CAREERLEVEL_NONE, CAREERLEVEL_LESS3, CAREERLEVEL_MAIDDLE3, CAREERLEVEL_MORE5, CAREERLEVEL_BUSINESS
     */
    public Integer careerLevel;

    /**
     * salary : 연봉 수준
     * SALARY_UNKNOWN, SALARY_LOW, SALARY_MAIDDLE, SALARY_HIGH, SALARY_VERYHIGH
     */
    public Integer salary;

    /**
     * plasticLevel : 성형 정도
     * PLASTICLEVEL_NONE, PLASTICLEVEL_AUTOPLASTIC, PLASTICLEVEL_LITTLE, PLASTICLEVEL_MAIDDLE, PLASTICLEVEL_MUCH
     */
    public Integer plasticLevel;

    /**
     * breastSize : 가슴 크기
     * AA-A, B, C, D, E
     * bit operation으로 저장
     */
    public Integer breastSize;

    /**
     * asset : 자산 수준
     * ASSET_UNKNOWN, ASSET_LOW, ASSET_MAIDDLE, ASSET_HIGH, ASSET_VERYHIGH
     */
    public Integer asset;

    /**
     * carLevel : 자가용 있는지
     * CARLEVEL_NONE, CARLEVEL_NORMAL, CARLEVEL_LUXURY1, CARLEVEL_LUXURY2, CARLEVEL_LUXURY3
     */
    public Integer carLevel;

    /**
     * family : 가족관계
     * FAMILY_FOCUS_OWN, FAMILY_FOCUS_BOTH, FAMILY_FOCUS_INSIDE, FAMILY_FOCUS_OUTSIDE, FAMILY_BAD
     */
    public Integer family;

    /**
     * experience : 연애 경험
     * NONE, LESS1, LESS3, LESS5, LESS10, OVER10
     */
    public Integer experience;

    /**
     * alcohol : 술
     * ALCOHOL_NONE, ALCOHOL_LESS3, ALCOHOL_LESS6, ALCOHOL_MAX
     */
    public Integer alcohol;

    /**
     * smocking : 담배
     * SMOCKING_NONE, SMOCKING_LESS10, SMOCKING_LESS20, SMOCKING_MAX
     */
    public Integer smocking;

    /**
     * children : 자녀
     * CHILDREN_IDEAL, CHILDREN_WANT, CHILDREN_WEAK, CHILDREN_NONE
     */
    public Integer children;

    /**
     * Sets a field by its exact declared name, so every question name must match a field name
     * here. Only fields declared in IdealType itself are found. An unknown name or an unusable
     * value prints a stack trace and leaves the object unchanged.
     */
    public void setAttribute(String attrName, Integer value){
        try {
            Field field = this.getClass().getDeclaredField(attrName);
            field.set(this, value);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each array is indexed by the stored answer index, and calculate multiplies in the entry for
     * the chosen index. An index past the end yields 0, which makes calculate skip that factor.
     */
    protected double[] faceProbabilityArray = new double[] {0.2, 0.4, 0.5, 0.7, 0.1};
    protected double[] bodyProbabilityArray = new double[] {0.5, 0.7, 0.8, 1};
    protected double[] baldProbabilityArray = new double[] {0.9, 1};
    protected double[] eyelidProbabilityArray = new double[] {0.5, 0.7, 1};
    protected double[] plasticLevelProbabilityArray = new double[] {0.6, 0.7, 0.8, 0.9, 1};
    /**
     * This array is indexed by bit position rather than by answer index. Each set bit in
     * breastSize adds its entry, and the sum is capped at 1.
     */
    protected double[] breastSizeProbabilityArray = new double[] {0.6, 0.3, 0.15, 0.07};
    protected double[] eduLevelProbabilityArray = new double[] {0.08, 0.2, 0.4, 0.7, 1};
    protected double[] maleCareerLevelProbabilityArray = new double[] {0.1, 0.3, 0.4, 0.5, 1};
    protected double[] femaleCareerLevelProbabilityArray = new double[] {0.05, 0.2, 0.4, 0.7, 1};
    protected double[] maleSalaryProbabilityArray = new double[] {0.1, 0.3, 0.5, 1};
    protected double[] femaleSalaryProbabilityArray = new double[] {0.1, 0.3, 0.4, 0.6, 1};
    protected double[] assetProbabilityArray = new double[] {0.1, 0.3, 0.4, 0.6, 1};
    protected double[] carLevelProbabilityArray = new double[] {0.1, 0.3, 0.4, 0.5, 0.7, 1};
    protected double[] familyProbabilityArray = new double[] {0.1, 0.3, 0.5, 0.8, 1};



    /**
     * Estimates a head count from the people in the age range, scaled by the height probability
     * and by the factor of every answered multiple-choice field. It returns 0 when gender, minAge
     * or maxAge is null.
     */
    public int calculate(){
        double result = 0;

        if (gender != null){
            int[] realPeopleNumOfCurrentAge; //남여로 나눈 나이 별 연령 배열
            // Gender 1 uses the first count table, the 175 mean and the bald, eyelid, asset and
            // carLevel factors. Any other non-null value takes the second path.
            if (gender == 1){
                //남자 나이 : 20~24(321492), 25~29(309176), 30~34(191705), 35~39(123887), 40~44(85496), 45~49(65482), 50~54(52463), 55~59(33362)
                realPeopleNumOfCurrentAge =new int[] { 321492,  309176,  191705,  123887,  85496,  65482, 52463,  33362 };
            }else{
                //여자 나이 : 20~24(274907), 25~29(242929), 30~34(115224), 35~39(75068), 40~44(65853), 45~49(67731), 50~54(73589), 55~59(64182)
                realPeopleNumOfCurrentAge =new int[] { 274907,  242929,  115224,  75068,  65853,  67731, 73589,  64182 };
            }
            if (minAge != null && maxAge != null){
                for(int i=minAge;i<=maxAge;i++){
                    // Buckets are five years wide starting at 20. For example, age 27 gives (27 -
                    // 20) / 5.0 = 1.4, which truncates to index 1. Each year in the range adds its
                    // whole bucket, so the range 20..24 adds the first count five times.
                    int index =  (int)((i - 20) / 5.0f);
                    // Ages 60 and over fall past the last bucket and add nothing.
                    if( index < realPeopleNumOfCurrentAge.length){
                        result += realPeopleNumOfCurrentAge[index];
                    }
                }
            }else{
                result = 0;
            }

            //위 정합성이 지켜졌을 때만 계산
            if ( minHeight != null && maxHeight != null){
                //키 남여 평균
                int average = (gender == 1) ? 175 : 161;
                // Height is modelled as normal with the gender's mean and standard deviation 6,
                // and the count is multiplied by P(minHeight <= X <= maxHeight). With mean 175,
                // the range 169..181 is plus or minus one SD, about 0.68. If either height bound
                // is null, the attribute factors below are skipped too and only the age count is
                // returned.
                NormalDistribution normalDistribution = new NormalDistribution(average, 6);
                double belowMinHeight = normalDistribution.cumulativeProbability(minHeight);
                double belowMaxHeight = normalDistribution.cumulativeProbability(maxHeight);
                // Each is the share of heights below its bound, so their difference is the share
                // inside the range.
                result *= (belowMaxHeight - belowMinHeight);

                //외모, 체형, 탈모, 눈매, 학력, 커리어, 연봉, 자산, 차량, 가족
                List<ProbabilityPair> probabilityPairList = new ArrayList<ProbabilityPair>();
                if (gender == 1){
                    //gender is male
                    probabilityPairList.add(new ProbabilityPair(this.face, this.faceProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.body, this.bodyProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.bald, this.baldProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.eyelid, this.eyelidProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.eduLevel, this.eduLevelProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.careerLevel, this.femaleCareerLevelProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.salary, this.femaleSalaryProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.asset, this.assetProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.carLevel, this.carLevelProbabilityArray, false));
                }else{
                    //gender is female
                    probabilityPairList.add(new ProbabilityPair(this.face, this.faceProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.body, this.bodyProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.plasticLevel, this.plasticLevelProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.breastSize, this.breastSizeProbabilityArray, true));
                    probabilityPairList.add(new ProbabilityPair(this.eduLevel, this.eduLevelProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.careerLevel, this.maleCareerLevelProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.salary, this.maleSalaryProbabilityArray, false));
                    probabilityPairList.add(new ProbabilityPair(this.family, this.familyProbabilityArray, false));
                }

                for (ProbabilityPair probabilityPair : probabilityPairList){
                    // A factor of 0 marks an unanswered or out-of-range field. It is skipped so it
                    // never zeroes the whole estimate.
                    double probability = probabilityPair.getProbability();
                    //확률이 0인 항목(답하지 않은 문항 등)은 계산에서 제외
                    if (probability == 0) continue;
                    result *= probability;
                }
            }
        }


        // The cast truncates the fractional part.
        return (int) result;
    }


    /**
     * Pairs one field value with its factor table. It is not Serializable and is only built inside
     * calculate.
     */
    protected class ProbabilityPair{
        protected Integer index = null;
        protected double[] probabilityArray = null;
        boolean isMultiIndex = false;
        public ProbabilityPair(Integer index, double[] probabilityArray, boolean isMultiIndex) {
            this.index = index;
            this.probabilityArray = probabilityArray;
            this.isMultiIndex = isMultiIndex;
        }
        public double getProbability(){
            if (isMultiIndex) // breast size
                return multiSelectProbability(this.index, this.probabilityArray);
            return selectProbability(this.index, this.probabilityArray);
        }
        protected double selectProbability(Integer index, double[] probabilityArray){
            // A null index means the question was unanswered. Returning 0 tells calculate to skip
            // this factor.
            if (index == null) return 0;
            if (probabilityArray == null) return 0;
            if (index >= 0 && index < probabilityArray.length)
                return probabilityArray[index];
            return 0;
        }
        protected double multiSelectProbability(Integer index, double[] probabilityArray){
            double result = 0;
            if (index == null) return 0;
            if (probabilityArray == null) return 0;
            // Walks from the highest bit with a factor down; higher bits add nothing. For example,
            // mask 5 (bits 0 and 2) gives 0.6 + 0.15 = 0.75.
            for(int i=probabilityArray.length-1;i>=0;i--){
                if ((index & (int)Math.pow(2,i)) != 0){
                    result += probabilityArray[i];
                }
            }
            // Several selections can sum past 1: all four give 0.6 + 0.3 + 0.15 + 0.07 = 1.12,
            // hence the cap.
            if (result > 1)
                result = 1;
            return result;
        }
    }
}
