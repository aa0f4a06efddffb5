/*
 * Plain data holder for a rank id and a name, with a toString that prints both, e.g. RankEntity
 * [rankId=1, randName=x].
 */
package com.lorrerix.family.entity;

public class RankEntity implements FablabEntity {

    private String rankId;
    private String randName;

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRandName() {
        return randName;
    }

    public void setRandName(String randName) {
        this.randName = randName;
    }

    @Override
    public String toString() {
        return "RankEntity [rankId=" + rankId + ", randName=" + randName + "]";
    }

}
