package com.DralaRen;

/**
 * Maps a Question's Integer[] result onto IdealType fields. setQuestion must run before validate
 * or assign.
 */
public interface Answerer {
    /**
     * 유효한 결과가 있는지 확인
     * @return 치명적인 문제로 유효하지 않은면 return false, 유효하면 return true
     */
    boolean validate();

    /**
     * 입력된 객체에 question에서 결과를 받아와서 실제로 저장하는 메소드
     * @param idealType 결과를 저장할 객체
     * @return 내부 데이터가 변형된 객체 자신
     */
    IdealType assign(IdealType idealType);

    /**
     * 답변을 구할 대상 question을 setting하기 위한 메소드
     * @param question 답변을 구할 대상 question
     */
    void setQuestion(Question question);
}
