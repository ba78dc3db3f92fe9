/*
 * Models a two-level directory tree of classifications, where each top-level entry holds a list of
 * child classifications and both levels carry a selection flag.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目录分类
 */
public class DirectoryModel implements Serializable {
    /**
     * classificationId : eeab3e2f429f49dbb82fe66dcdf4b18c
     * name : Graduation thesis
     * children : [{"classificationId":"","name":""}]
     */
    public boolean hasSelected;
    public String classificationId;
    public String name;
    /**
     * After the empty constructor, children is null, so check it before iterating.
     */
    public List<ChildrenBean> children;

    public DirectoryModel() {
    }

    /**
     * Stores the given children list itself, not a copy, so later changes to that list show up
     * here; hasSelected stays false.
     */
    public DirectoryModel(String classificationId, String name, List<ChildrenBean> children) {
        this.classificationId = classificationId;
        this.name = name;
        this.children = children;
    }

    /**
     * Because ChildrenBean is also Serializable, a DirectoryModel with a non-empty children list
     * can be serialized.
     */
    public static class ChildrenBean implements Serializable {
        /**
         * classificationId :
         * name :
         */

        public boolean isSelected;
        public String classificationId;
        public String name;

        public ChildrenBean() {
        }

        /**
         * isSelected is not a constructor argument and starts false.
         */
        public ChildrenBean(String classificationId, String name) {
            this.classificationId = classificationId;
            this.name = name;
        }
    }
}
