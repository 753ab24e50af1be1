package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class GrowGradeEntity extends BaseEntity {

   /**
    * Response wrapper that extends BaseEntity and adds one GrowGradeBean payload, exposed through
    * getData and setData.
    */
   private GrowGradeBean data;

    public GrowGradeBean getData() {
        return data;
    }

    public void setData(GrowGradeBean data) {
        this.data = data;
    }
}
