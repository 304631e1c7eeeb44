/*
 * Stores a two-value answer into a pair of IdealType fields: index 0 of the result goes to the min
 * field and index 1 to the max field.
 */
package com.DralaRen;

public class RangeNumberAnswerer implements Answerer {
    Question question;
    String maxFieldName;
    String minFieldName;

    @Override
    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public boolean validate() {
        //데이터가 있는지 아닌지만 판별...
        if (question != null){
            Integer[] results = question.getResult();
            // At least two entries are needed; any entries past the second are ignored by assign.
            if (results == null || results.length < 2)
                return false;
        }else{
            return false;
        }
        return true;
    }

    @Override
    public IdealType assign(IdealType idealType) {
        if (!validate()) return idealType;
        Integer[] result = question.getResult();

        // Both field names come from setFieldName and must be set before assign; otherwise
        // setAttribute cannot find the field.
        idealType.setAttribute(minFieldName, result[0]);
        idealType.setAttribute(maxFieldName, result[1]);
        return idealType;
    }

    public void setFieldName(String minFieldName, String maxFieldName) {
        this.minFieldName = minFieldName;
        this.maxFieldName = maxFieldName;
    }
}
