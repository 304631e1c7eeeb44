/*
 * Turns a multi-choice answer into one bitmask and writes it into the IdealType field named by
 * setFieldName, which must be set before assign.
 */
package com.DralaRen;

public class MultiSelectAnswerer implements Answerer {
    Question question;
    String fieldName;


    @Override
    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public boolean validate() {
        //데이터가 있는지 아닌지만 판별...
        if (question != null){
            if (question.getResult() == null || question.getResult().length < 1)
                return false;
        }else{
            return false;
        }
        return true;
    }

    @Override
    public IdealType assign(IdealType idealType) {
        // Without a question or with an empty result, the IdealType comes back unchanged.
        if (!validate()) return idealType;
        Integer[] result = question.getResult();
        //멀티 값을 integer로 combine한다.
        Integer combine = 0;
        for(int i=0;i<result.length;i++){
            // Each selected index sets its own bit; indexes 0 and 2 give 1 + 4 = 5. A repeated
            // index adds its bit twice and carries into the next bit.
            combine += 1 << result[i];
        }

        idealType.setAttribute(fieldName, combine);
        return idealType;
    }


    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
