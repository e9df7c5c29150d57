/*
 * Describes one course entry in a timetable: the period and weekday as ints, the course, teacher,
 * room and class names, a credit value, the week numbers to show, a flag for a marker dot, remarks
 * and a data source. It extends EmptyViewConfig, and every field is public with a getter and
 * setter.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

/**
 * Description :课程
 */
public class CourseSchedule extends EmptyViewConfig {

   /**时间段*/
   public int period;

   /**星期几*/
   public int day;

   /**课程名*/
   public String courseName;

   /**教师名*/
   public String teaName;

   /**教室*/
   public String room;

   /**班级*/
   public String className;

   /**学分*/
   public String pickNumber;

   /**周次*/
   public String weekNumShow;

   /**是否显示打点*/
   public boolean isShowNewCourse;

   /**备注信息*/
   public String remarks;

   /**
    * Under JavaBeans naming, isShowNewCourse() with setShowNewCourse() forms a property named
    * showNewCourse, so accessor-based tools use that name while field-based ones see
    * isShowNewCourse.
    */
   public boolean isShowNewCourse() {
      return isShowNewCourse;
   }

   public void setShowNewCourse(boolean showNewCourse) {
      isShowNewCourse = showNewCourse;
   }

   //数据来源
   public String dataSource;



   public String getClassName() {
      return className;
   }

   public String getCourseName() {
      return courseName;
   }

   public String getDataSource() {
      return dataSource;
   }

   public int getDay() {
      return day;
   }

   public int getPeriod() {
      return period;
   }

   /**
    * pickNumber and weekNumShow are Strings, kept as text and not parsed here.
    */
   public String getPickNumber() {
      return pickNumber;
   }

   public String getRemarks() {
      return remarks;
   }

   public String getRoom() {
      return room;
   }

   public String getTeaName() {
      return teaName;
   }

   public String getWeekNumShow() {
      return weekNumShow;
   }

   public void setClassName(String className) {
      this.className = className;
   }

   public void setCourseName(String courseName) {
      this.courseName = courseName;
   }

   public void setDataSource(String dataSource) {
      this.dataSource = dataSource;
   }

   public void setDay(int day) {
      this.day = day;
   }

   public void setPeriod(int period) {
      this.period = period;
   }

   public void setPickNumber(String pickNumber) {
      this.pickNumber = pickNumber;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public void setRoom(String room) {
      this.room = room;
   }

   public void setTeaName(String teaName) {
      this.teaName = teaName;
   }

   public void setWeekNumShow(String weekNumShow) {
      this.weekNumShow = weekNumShow;
   }
}
