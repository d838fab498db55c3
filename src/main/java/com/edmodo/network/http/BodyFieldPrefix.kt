package com.edmodo.network.http

/**
 * This annotation provide the ability to set prefix to the [BodyField]'s name. A simple
 * sample could be:
 * ```
 * @POST("update")
 * @BodyFieldPrefix("course")
 * fun updateCourse(
 * @BodyField("name") name:String,
 * @BodyField("subject")subject:String
 * )
 * ```
 * As we can see from the example, a prefix "course" is given to the method. And for every [BodyField],
 * a prefix will add at the head of their name like "course.name", "course.subject".
 * Then the body of this request will like:
 * ```
 * {
 * "course":{
 * "name":"value",
 * "subject": "value"
 * }
 * }
 * ```
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class BodyFieldPrefix(val name: String)
