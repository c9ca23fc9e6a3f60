/*
 * Holds one quiz question: the question text, an answer String and four option texts, answerA to
 * answerD. Nothing here links answer to any of the four options or checks that it matches one of
 * them.
 */
package com.miderix.modle.been;

public class QuestionBeen {
    private int code;
    private String message;
    private Result result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        private String question;
        private String answer;
        /**
         * The options are four separate fields rather than a list, so code that shows them in
         * order reads A, B, C and D one getter at a time. A fifth option would need a new field
         * with its own getter and setter.
         */
        private String answerA;
        private String answerB;
        private String answerC;
        private String answerD;
        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
        public String getAnswer() { return answer; }
        public void setAnswer(String answer) { this.answer = answer; }
        public String getAnswerA() { return answerA; }
        public void setAnswerA(String answerA) { this.answerA = answerA; }
        public String getAnswerB() { return answerB; }
        public void setAnswerB(String answerB) { this.answerB = answerB; }
        public String getAnswerC() { return answerC; }
        public void setAnswerC(String answerC) { this.answerC = answerC; }
        public String getAnswerD() { return answerD; }
        public void setAnswerD(String answerD) { this.answerD = answerD; }
    }
}
