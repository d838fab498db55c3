/*
 * Declares the HTTP endpoints for user resources: annotations from the network.http package map
 * each method to a URL with path, query and body fields. Some calls attach After callbacks.
 * SaveUserToSession stores a returned User in Session when it is the current user.
 * UpdateUserSchool stores that user's school state instead. Both callbacks post a UserSchoolChange
 * event when school membership differs from what Session held before. The comparison must run
 * before the save, because it reads the old values from Session.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ValidateEmailCode
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.hasSchoolChange
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface UsersService {

    /**
     * 获取自己的用户信息
     */
    @Cache(groupName = "user_me", forceRequest = true)
    @After(callback = SaveUserToSession::class)
    @GET(url = "/users/me")
    fun getMe(): User?

    /**
     * 和[getMe]功能一样，但是它不会自动存user到session，完全靠用户手动存
     */
    @GET(url = "/users/me")
    fun getMeWithoutSetSession(): User?

    /**
     * 根据userId获取用户信息
     */
    @After(callback = SaveUserToSession::class)
    @GET(url = "/users/{userId}")
    fun getUserById(@Path userId:Long): User?

    /**
     * 获取同学列表
     */
    @GET(url = "/users?type=student")
    fun getClassMates(@Query page:Int
                      , @Query studentId:Long = Session.getCurrentUserId()
                      , @Query perPage: Int = 20): PageResult<User>?


    /**
     * 获取用户学校信息
     *
     * @param userId 目标用户id, 给定默认值
     */
    @After(callback = UpdateUserSchool::class)
    @GET(url = "/users/{userId}/school_info")
    fun getUserSchoolInfo(@Path userId: Long = Session.getCurrentUserId()): UserSchoolState?


    /**
     * 用户更换原始邮箱
     */
    @After(callback = SaveUserToSession::class)
    @PUT(url = "/users/{userId}")
    fun updatePrimaryEmailWithCode(@Path userId: Long
                              , @BodyField email: String
                              , @BodyField emailCode: Int
                              , @BodyField clientId: String = AppSettings.current.oneApiClientId)
            : User?


    /**
     * 更改用户基本信息接口
     */
    @After(callback = SaveUserToSession::class)
    @PUT(url = "/users/{userId}")
    fun updateUserInfo(@Path userId: Long = Session.getCurrentUserId()
                                 , @BodyField careerId: Long? = null
                                 , @BodyField secondaryEmail: String? = null
                                 , @BodyField timeZone: String? = null
                                 , @BodyField userTitle: String? = null
                                 , @BodyField firstName: String? = null
                                 , @BodyField lastName: String? = null
                                 , @BodyField parentEmail: String? = null
                                 , @BodyField email: String? = null
                                 , @BodyField learningStyleId: Long? = null
                                 , @BodyField avatarUrl: String? = null): User?

    /**
     * 验证邮箱
     */
    @POST(url = "/users/register_verify_email")
    fun registerVerifyEmail(@BodyField email: String): ValidateEmailCode

    /**
     * 改变用户密码
     */
    @PUT(url="/users/{userId}")
    fun changePassword(@Path userId:Long = Session.getCurrentUserId()
                        ,@BodyField currentPassword:String? = null
                        ,@BodyField password: String): User?

    class SaveUserToSession : After.InvokeAfter<User> {
        // Runs after a request that returns a User; args are not read. It only acts on the
        // logged-in user's own record, so other users fetched through getUserById leave Session
        // untouched.
        override fun invoke(args: Array<out Any?>?, result: User?) {
            // A null result skips every session update and event.
            if (result == null) {
                return
            }
            if (result.id == Session.getCurrentUserId()) {
                // 保存学校状态
                val schoolChange = hasSchoolChange(result)
                // hasSchoolChange(result) runs on the line above, before this save, because it
                // compares against the school state still in Session. Saving first would make both
                // sides equal and hide the change.
                Session.saveCurrentUser(result)
                if (schoolChange) {
                    // The event is posted only after Session holds the new user, so subscribers
                    // that read Session see the updated school.
                    EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                }
            }
        }
    }

    /**
     * Callback for getUserSchoolInfo. It follows the same flow as SaveUserToSession but stores
     * only the school state, through Session.updateUserSchoolState.
     */
    class UpdateUserSchool : After.InvokeAfter<UserSchoolState> {
        override fun invoke(args: Array<out Any?>?, result: UserSchoolState?) {
            if(result == null) return
            if (result.id == Session.getCurrentUserId()) {
                // 保存学校状态
                val schoolChange = result.hasSchoolChange()
                Session.updateUserSchoolState(result)
                if (schoolChange) {
                    EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                }
            }
        }

        /**
         * Returns true when joined status flips, when both old and new are joined but the school
         * ids differ, or when the pending school ids differ. For example, old school 5 and new
         * belongsTo id 7 returns true at the id check.
         */
        private fun UserSchoolState.hasSchoolChange():Boolean {
            val oldJoined = isSchoolJoined()
            // A school counts as joined in the new state only when belongsTo is non-null.
            val newJoined = this.belongsTo != null
            if (oldJoined != newJoined) return true

            // 加入学校
            if (oldJoined && newJoined) {
                val oldSchoolId = Session.getCurrentUserSchoolId()
                val newSchoolId = this.belongsTo?.id
                if (oldSchoolId != newSchoolId) {
                    return true
                }
            }

            // 待验证学校
            val oldPendingSchoolId = Session.getCurrentUserPendingSchoolId()
            // A missing pending school compares as 0L, so if Session also reports 0L, this step
            // finds no change.
            val newPendingSchoolId = this.pending?.id ?: 0L
            if (oldPendingSchoolId != newPendingSchoolId) {
                return true
            }
            // Reached only when joined status, school id and pending id all match.
            return false
        }
    }
}
