/*
 * Holds a Question and a target field name, and copies the first entry of the question's result
 * into an IdealType attribute when that result exists.
 */
package com.DralaRen;

public class SelectAnswerer implements Answerer {


    Question question;
    String fieldName;

    @Override
    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public boolean validate() {
        if (question == null) {
            return false;
        }

        Integer[] result = question.getResult();

        if (result == null || result.length < 1) {
            return false;
        }

        return true;
    }

    @Override
    public IdealType assign(IdealType idealType) {
        if (!validate()) {
            return idealType;
        }

        Integer[] result = question.getResult();

        idealType.setAttribute(fieldName, result[0]);

        return idealType;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
