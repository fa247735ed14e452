/*
 * Holds a session result response and derives the purity and share figures for scene and sub-scene
 * rows. Counts are built from each sub-scene's koCount, emptyCount and foreignCount, and
 * percentages are averages of the stored percentages. A scene named Cooler, in any case, is
 * special for purity: only its sub-scenes named CCEP count. Every average uses integer division
 * and returns 0 when nothing is counted, and counts are returned as "x/y" text.
 */
package com.nordano.ired.feedback.sessionresult.model;

import com.nordano.ired.utils.customviews.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionResultResponse {
    public boolean success;
    public SceneType[] sceneType;

    /**
     * Returns a new ArrayList copied from the array, so callers can change the list without
     * touching sceneType.
     */
    public List<SceneType> getSceneTypeList(){

        return new ArrayList<SceneType>(Arrays.asList(sceneType));
    }

    /**
     * Averages only Cooler scenes whose own purity is above zero. For example, Cooler scenes at 80
     * and 75 plus a scene of another name give (80+75)/2 = 77, because the fraction is dropped by
     * integer division before Math.round.
     */
    public int getPurityPercentage() {
        int wallCount = 0;
        int sum = 0;
        for (SessionResultResponse.SceneType packType : sceneType) {
            if(packType.sceneName.equalsIgnoreCase("Cooler") && packType.getPurityPercentage() > 0) {
                wallCount = wallCount + 1;
                sum = sum + packType.getPurityPercentage();
            }
        }
        if(wallCount>0)
            return Math.round(sum/wallCount);
        else
            return 0;
    }

    /**
     * Averages every scene's share figure, zeros included, so scenes at 60, 0 and 45 give 105/3 =
     * 35.
     */
    public int getSoviPercentage() {
        int wallCount = 0;
        int sum = 0;
        for (SessionResultResponse.SceneType packType : sceneType) {
                wallCount = wallCount + 1;
                sum = sum + packType.getSoviPercentage();
        }
        if(wallCount>0)
            return Math.round(sum/wallCount);
        else
            return 0;
    }

    /**
     * Sums only the CCEP sub-scenes of Cooler scenes: koCount over ko+empty+foreign. For example,
     * 6 ko, 2 empty and 4 foreign give "6/12"; with no such sub-scene the result is "0/0".
     */
    public String getPurityCount(){
        int correctPackCount = 0;
        int wallCount = 0;
        for (SessionResultResponse.SceneType packType : sceneType) {
            for (SubSceneType subPackType : packType.subSceneType){
                if(packType.sceneName.equalsIgnoreCase("Cooler") && subPackType.subSceneName.equalsIgnoreCase("CCEP")){
                    correctPackCount = correctPackCount + subPackType.koCount;
                    wallCount = wallCount +subPackType.koCount+subPackType.emptyCount+subPackType.foreignCount;
                }
            }
        }
        return correctPackCount+"/"+wallCount;
    }

    /**
     * Sums every sub-scene of every scene and leaves empty slots out of the total, so 6 ko and 4
     * foreign give "6/10".
     */
    public String getSoviCount(){
        int correctPackCount = 0;
        int wallCount = 0;
        for (SessionResultResponse.SceneType packType : sceneType) {
            for (SubSceneType subPackType : packType.subSceneType){
                correctPackCount = correctPackCount + subPackType.koCount;
                wallCount = wallCount + subPackType.koCount+subPackType.foreignCount;
            }
        }
        return correctPackCount+"/"+wallCount;
    }


    /**
     * A scene row: its sub-scenes are its children in the expandable list, and isInitiallyExpanded
     * makes it start collapsed.
     */
    public class SceneType implements Parent<SubSceneType> {
        public String sceneName;
        public SubSceneType[] subSceneType;

        @Override
        public List<SubSceneType> getChildList() {
            return new ArrayList<>(Arrays.asList(subSceneType));
        }

        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }

        /**
         * For a Cooler scene only CCEP sub-scenes are averaged, so a Cooler scene without one
         * returns 0, which the adapter treats as no purity to show.
         */
        public int getPurityPercentage() {
            int wallCount = 0;
            int sum = 0;
            for (SessionResultResponse.SubSceneType packType : subSceneType) {
                if(sceneName.equalsIgnoreCase("Cooler")){
                    if(packType.subSceneName.equalsIgnoreCase("CCEP")){
                        wallCount = wallCount + 1;
                        sum = sum + packType.purityPercentage;
                    }
                }else {
                    wallCount = wallCount + 1;
                    sum = sum + packType.purityPercentage;
                }
            }
            if(wallCount>0)
                return Math.round(sum/wallCount);
            else
                return 0;
        }

        public int getSoviPercentage() {
            int sum = 0;
            for (SessionResultResponse.SubSceneType packType : subSceneType) {
                    sum = sum + packType.shelfSharePercentage;
            }
            if(subSceneType.length>0)
                return Math.round(sum/subSceneType.length);
            else
                return 0;
        }

        /**
         * Follows the same rule as getPurityPercentage: Cooler scenes count only CCEP sub-scenes
         * and other scenes count all of them. Each counted sub-scene adds ko to the left and
         * ko+empty+foreign to the right.
         */
        public String getPurityCount(){
            int correctPackCount = 0;
            int wallCount = 0;
            for (SessionResultResponse.SubSceneType subPackType : subSceneType){
                if(sceneName.equalsIgnoreCase("Cooler")){
                    if(subPackType.subSceneName.equalsIgnoreCase("CCEP")){
                        correctPackCount = correctPackCount + subPackType.koCount;
                        wallCount = wallCount +subPackType.koCount+subPackType.emptyCount+subPackType.foreignCount;
                    }
                }else{
                    correctPackCount = correctPackCount + subPackType.koCount;
                    wallCount = wallCount +subPackType.koCount+subPackType.emptyCount+subPackType.foreignCount;
                }
            }
            return correctPackCount+"/"+wallCount;
        }

        /**
         * Counts every sub-scene whatever the scene's name, with empty slots left out of the
         * total.
         */
        public String getSoviCount(){
            int correctPackCount = 0;
            int wallCount = 0;
            for (SessionResultResponse.SubSceneType subPackType : subSceneType){
                correctPackCount = correctPackCount + subPackType.koCount;
                wallCount = wallCount + subPackType.koCount+subPackType.foreignCount;
            }
            return correctPackCount+"/"+wallCount;
        }
    }
    /**
     * One sub-scene row: the two percentages are read as stored, while the counts are derived from
     * the three tallies.
     */
    public class SubSceneType  {
        public String subSceneName;
        public Long timestamp;
        public int koCount;
        public int emptyCount;
        public int foreignCount;
        public int purityPercentage;
        public int shelfSharePercentage;

        /**
         * Purity counts empty slots in the total and share does not, so 6 ko, 2 empty and 4
         * foreign give "6/12" here and "6/10" below.
         */
        public String getPurityCount(){
            return koCount+"/"+(koCount+emptyCount+foreignCount);
        }

        public String getSoviCount(){
            return koCount+"/"+(koCount+foreignCount);
        }
    }
}
