/*
 * Plain data holder for an id, a name and a value, all strings, with getters, setters and a
 * toString that prints all three fields.
 */
package com.lorrerix.family.entity;

public class EntreOrientationEntity implements FablabEntity {

    private String entreOrentationId;
    private String entreOrentationName;
    private String entreOrentation;

    public String getEntreOrentationId() {
        return entreOrentationId;
    }

    public void setEntreOrentationId(String entreOrentationId) {
        this.entreOrentationId = entreOrentationId;
    }

    public String getEntreOrentationName() {
        return entreOrentationName;
    }

    public void setEntreOrentationName(String entreOrentationName) {
        this.entreOrentationName = entreOrentationName;
    }

    public String getEntreOrentation() {
        return entreOrentation;
    }

    public void setEntreOrentation(String entreOrentation) {
        this.entreOrentation = entreOrentation;
    }

    /**
     * Fields print in declaration order, e.g. EntreOrientationEntity [entreOrentationId=1,
     * entreOrentationName=a, entreOrentation=b], and unset fields print as null.
     */
    @Override
    public String toString() {
        return "EntreOrientationEntity [entreOrentationId=" + entreOrentationId + ", entreOrentationName="
                + entreOrentationName + ", entreOrentation=" + entreOrentation + "]";
    }

}
