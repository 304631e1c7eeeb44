/*
 * Decides the order of the ideal-type questionnaire and builds the fragment for each question. The
 * constructor fills per-gender look, spec and terms lists of question names, most of which are
 * also IdealType field names, then joins each gender's lists into one full list.
 * getNextFragmentTag walks a full list to find what follows a question, and getFragmentPhase maps
 * a question to its phase by searching the three sub-lists. makeNextFragment uses that phase plus
 * the question name to pick a view, an answerer and string resources, and hands all three to an
 * EachQuestionFragment; in every method the boolean gender flag chooses which set of lists is
 * used.
 */
package com.DralaRen;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.DralaRen.ui.EachQuestionFragment;
import com.DralaRen.ui.EachQuestionFragment_;
import com.DralaRen.ui.MultiSelectQuestionView;
import com.DralaRen.ui.MultiSelectQuestionView_;
import com.DralaRen.ui.RangeNumberQuestionView;
import com.DralaRen.ui.RangeNumberQuestionView_;
import com.DralaRen.ui.SelectQuestionView;
import com.DralaRen.ui.SelectQuestionView_;

import java.util.LinkedList;
import java.util.List;

public class QuestionFragmentFactory {
    /**
     * Phase names returned by getFragmentPhase and passed to each question fragment as its current
     * phase.
     */
    public final static String PHASE_LOOK = "look";
    public final static String PHASE_SPEC = "spec";
    public final static String PHASE_TERMS = "terms";

    /**
     * 아래 코드는 반드시 순서대로 질문이 정리되어 있어야 한다.
     */
    List<String> maleLookQuestionList = new LinkedList<String>();
    /**
     * The order within each list is the order in which the questions are asked.
     */
    List<String> femaleLookQuestionList;
    List<String> maleSpecQuestionList;
    List<String> femaleSpecQuestionList;
    List<String> maleTermsQuestionList;
    List<String> femaleTermsQuestionList;
    List<String> maleQuestionList;
    List<String> femaleQuestionList;
    /**
     * Fills the three sub-lists for each gender, then concatenates them; the full lists are new
     * LinkedLists filled by addAll, so adding to a sub-list afterwards does not change them.
     */
    public QuestionFragmentFactory() {
        //코드의 질문 이름은 IdealType과 동일하게 한다.
        maleLookQuestionList.add("height");
        maleLookQuestionList.add("face");
        maleLookQuestionList.add("body");
        maleLookQuestionList.add("plasticLevel");
        maleLookQuestionList.add("breastSize");
        femaleLookQuestionList = new LinkedList<String>();
        femaleLookQuestionList.add("height");
        femaleLookQuestionList.add("face");
        femaleLookQuestionList.add("body");
        femaleLookQuestionList.add("bald");
        femaleLookQuestionList.add("eyelid");
        maleSpecQuestionList = new LinkedList<String>();
        maleSpecQuestionList.add("eduLevel");
        maleSpecQuestionList.add("careerLevel");
        maleSpecQuestionList.add("salary");
        maleSpecQuestionList.add("family");
        femaleSpecQuestionList = new LinkedList<String>();
        femaleSpecQuestionList.add("eduLevel");
        femaleSpecQuestionList.add("careerLevel");
        femaleSpecQuestionList.add("salary");
        femaleSpecQuestionList.add("asset");
        femaleSpecQuestionList.add("carLevel");
        maleTermsQuestionList = new LinkedList<String>();
        maleTermsQuestionList.add("religion");
        maleTermsQuestionList.add("experience");
        maleTermsQuestionList.add("alcohol");
        maleTermsQuestionList.add("smocking");
        maleTermsQuestionList.add("children");
        femaleTermsQuestionList = new LinkedList<String>();
        femaleTermsQuestionList.add("religion");
        femaleTermsQuestionList.add("experience");
        femaleTermsQuestionList.add("alcohol");
        femaleTermsQuestionList.add("smocking");
        femaleTermsQuestionList.add("children");
        maleQuestionList = new LinkedList<String>();
        // Look, then spec, then terms: this order is the path getNextFragmentTag follows across
        // phases, so in the male list breastSize is followed by eduLevel and family by religion.
        maleQuestionList.addAll(maleLookQuestionList);
        maleQuestionList.addAll(maleSpecQuestionList);
        maleQuestionList.addAll(maleTermsQuestionList);
        femaleQuestionList = new LinkedList<String>();
        femaleQuestionList.addAll(femaleLookQuestionList);
        femaleQuestionList.addAll(femaleSpecQuestionList);
        femaleQuestionList.addAll(femaleTermsQuestionList);
    }

    /**
     * @param question 현재 문항 정보
     * @return null이면 마지막 문항이었음.
     */
    public String getNextFragmentTag(boolean isMale, String question){
        List<String> questionList;
        if (isMale){
            questionList = maleQuestionList;
        }else{
            questionList = femaleQuestionList;
        }
        // indexOf gives -1 for a name not in the list (including null), so index becomes 0 and the
        // first question, height, is returned. For the last one, children at 13 in the 14-entry
        // male list, index becomes 14 and null is returned.
        int index = questionList.indexOf(question) + 1;
        if (index > -1 && index < questionList.size()){
            return questionList.get(index);
        }
        return null;
    }

    /**
     * Checks the look, spec and terms lists of the chosen gender in that order; a name found in
     * none of them gives null, which makeNextFragment treats as no fragment.
     */
    public String getFragmentPhase(boolean isMale, String question){
        List<String> lookQuestionList;
        List<String> specQuestionList;
        List<String> termsQuestionList;
        if (isMale){
            lookQuestionList = maleLookQuestionList;
            specQuestionList = maleSpecQuestionList;
            termsQuestionList = maleTermsQuestionList;
        }else{
            lookQuestionList = femaleLookQuestionList;
            specQuestionList = femaleSpecQuestionList;
            termsQuestionList = femaleTermsQuestionList;
        }
        if (lookQuestionList.contains(question)){
            return PHASE_LOOK;
        }else if (specQuestionList.contains(question)){
            return PHASE_SPEC;
        }else if (termsQuestionList.contains(question)){
            return PHASE_TERMS;
        }
        return null;
    }

    /**
     * @param question 현재 문항 정보
     * @param context 필요한 리소스
     * @return null이면 마지막 문항이었음.
     */
    public Fragment makeNextFragment(boolean gender, String question, Context context, IdealType idealType){
        // A question outside this gender's lists has no phase, so no fragment is built; for
        // example "bald" with gender true is only in the female look list, so null comes back.
        String phase = getFragmentPhase(gender, question);
        if (phase == null) return null;
        Fragment fragment;
        Question qComponent;
        int questionTitleResID = 0;
        Answerer answerer;
        // Height is a range answer with no height field: RangeNumberAnswerer writes the two picked
        // values into minHeight and maxHeight.
        if (question == "height"){
            questionTitleResID = R.string.heightQuestionTitle;
            qComponent = RangeNumberQuestionView_.build(context);
            // gender true offers 145 to 181, otherwise 161 to 197; both spans are 36 wide.
            if (gender){
                ((RangeNumberQuestionView) qComponent).setRange(145, 181);
            }else{
                ((RangeNumberQuestionView) qComponent).setRange(161, 197);
            }
            answerer = new RangeNumberAnswerer();
            ((RangeNumberAnswerer)answerer).setFieldName("minHeight", "maxHeight");
        }else if (question == "breastSize"){
            // breastSize is the only multi-select question. MultiSelectAnswerer stores the checked
            // indexes as a bitmask in IdealType.breastSize, which IdealType.calculate reads bit by
            // bit.
            qComponent = MultiSelectQuestionView_.build(context);
            ((MultiSelectQuestionView)qComponent).setQuestions(
                context.getResources().getStringArray(R.array.breastSizeQuestion));
            answerer = new MultiSelectAnswerer();
            ((MultiSelectAnswerer)answerer).setFieldName(question);
            questionTitleResID = R.string.breastSizeQuestionTitle;
        } else{
            /////////////////////////////////////////////////////////////////////////////
            //여기서부터는 전부 select
            int questionTextResID = 0;


            // Every remaining question is single-choice and its name is used as the field name. A
            // name with no matching IdealType field only prints a stack trace in setAttribute.
            qComponent = SelectQuestionView_.build(context);
            answerer = new SelectAnswerer();
            ((SelectAnswerer)answerer).setFieldName(question);
            // Each branch picks the option-text array and title. face, body, eduLevel, careerLevel
            // and salary switch on the gender flag; the rest share one resource.
            if (question == "face"){
                questionTitleResID = R.string.faceQuestionTitle;
                questionTextResID = (gender) ? R.array.faceQuestionMale : R.array.faceQuestionFemale;
            }else if (question == "body") {
                questionTitleResID = R.string.bodyQuestionTitle;
                questionTextResID = (gender) ? R.array.bodyQuestionMale : R.array.bodyQuestionFemale;
            }else if (question == "bald"){
                questionTextResID = R.array.baldQuestion;
                questionTitleResID = R.string.baldQuestionTitle;
            }else if (question == "eyelid"){
                questionTextResID = R.array.eyelidQuestion;
                questionTitleResID = R.string.eyelidQuestionTitle;
            }else if (question == "plasticLevel"){
                questionTextResID = R.array.plasticLevelQuestion;
                questionTitleResID = R.string.plasticLevelQuestionTitle;
            }else if(question == "eduLevel") {
                questionTitleResID = R.string.eduLevelQuestionTitle;
                questionTextResID = (gender) ? R.array.eduLevelQuestionMale : R.array.eduLevelQuestionFemale;
            }else if(question == "careerLevel"){
                if (gender){
                    questionTextResID = R.array.careerLevelQuestionMale;
                    questionTitleResID = R.string.careerLevelQuestionTitleMale;
                }else{
                    questionTextResID = R.array.careerLevelQuestionFemale;
                    questionTitleResID = R.string.careerLevelQuestionTitleFemale;
                }
            }else if(question == "salary"){
                if (gender){
                    questionTextResID = R.array.salaryQuestionMale;
                    questionTitleResID = R.string.salaryQuestionTitleMale;
                }else{
                    questionTextResID = R.array.salaryQuestionFemale;
                    questionTitleResID = R.string.salaryQuestionTitleFemale;
                }
            }else if(question == "asset"){
                questionTextResID = R.array.assetQuestion;
                questionTitleResID = R.string.assetQuestionTitle;
            }else if(question == "carLevel"){
                questionTextResID = R.array.carLevelQuestion;
                questionTitleResID = R.string.carLevelQuestionTitle;
            }else if(question == "family"){
                questionTextResID = R.array.familyQuestion;
                questionTitleResID = R.string.familyQuestionTitle;
            }else if(question == "religion"){
                questionTextResID = R.array.religionQuestion;
                questionTitleResID = R.string.religionQuestionTitle;
            }else if(question == "experience"){
                questionTextResID = R.array.experienceQuestion;
                questionTitleResID = R.string.experienceQuestionTitle;
            }else if(question == "alcohol"){
                questionTextResID = R.array.alcoholQuestion;
                questionTitleResID = R.string.alcoholQuestionTitle;
            }else if(question == "smocking"){
                questionTextResID = R.array.smockingQuestion;
                questionTitleResID = R.string.smockingQuestionTitle;
            }else if(question == "children"){
                questionTextResID = R.array.childrenQuestion;
                questionTitleResID = R.string.childrenQuestionTitle;
            }
            ((SelectQuestionView)qComponent).setQuestions(
                context.getResources().getStringArray(questionTextResID));
        }
        // The fragment gets the shared IdealType, the phase and the resolved title, then the view
        // and the answerer. The casts hold because makeQuestionFragment returns an
        // EachQuestionFragment.
        fragment = makeQuestionFragment(idealType, phase,
            context.getResources().getText(questionTitleResID));
        ((EachQuestionFragment)fragment).setQuestion(qComponent);
        ((EachQuestionFragment)fragment).setAnswerer(answerer);

        return fragment;
    }
    /**
     * Protected, so a subclass may replace how the fragment is built; passes the IdealType, phase
     * and title through the EachQuestionFragment_ builder.
     */
    protected EachQuestionFragment makeQuestionFragment(
        IdealType idealType, String currentPhase, CharSequence questionTitle) {
        return EachQuestionFragment_.builder()
            .idealType(idealType)
            .currentPhase(currentPhase)
            .questionTitle(questionTitle)
            .build();
    }

}
