package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.CacheHandler
import com.edmodo.app.model.network.base.OneApiHandler
import com.edmodo.app.model.network.service.AgendaService
import com.edmodo.app.model.network.service.AnnounceService
import com.edmodo.app.model.network.service.AppService
import com.edmodo.app.model.network.service.AssignmentService
import com.edmodo.app.model.network.service.ChatService
import com.edmodo.app.model.network.service.CommunityService
import com.edmodo.app.model.network.service.DiscoverService
import com.edmodo.app.model.network.service.DistrictService
import com.edmodo.app.model.network.service.EmailService
import com.edmodo.app.model.network.service.EngagementService
import com.edmodo.app.model.network.service.EnterpriseGroupService
import com.edmodo.app.model.network.service.EnterpriseService
import com.edmodo.app.model.network.service.GradeService
import com.edmodo.app.model.network.service.GroupService
import com.edmodo.app.model.network.service.GuideService
import com.edmodo.app.model.network.service.InterestService
import com.edmodo.app.model.network.service.LibraryService
import com.edmodo.app.model.network.service.NotificationService
import com.edmodo.app.model.network.service.OauthService
import com.edmodo.app.model.network.service.OnboardingService
import com.edmodo.app.model.network.service.QuizService
import com.edmodo.app.model.network.service.SchoolService
import com.edmodo.app.model.network.service.SearchService
import com.edmodo.app.model.network.service.StreamService
import com.edmodo.app.model.network.service.TimelineService
import com.edmodo.app.model.network.service.TopicService
import com.edmodo.app.model.network.service.UserService
import com.edmodo.network.CacheServiceFactory
import com.edmodo.network.ServiceFactory

/**
 * Central access point for the app's services; each property returns a proxy built from a service
 * interface plus a handler.
 */
object OneAPI {
    /**
     * The reified type parameter lets each getter infer the interface from its declared type, so a
     * getter only needs service() or cache() with no class argument.
     */
    private inline fun <reified T: Any> service() : T =
            ServiceFactory.getOrCreate(T::class.java, OneApiHandler)

    /**
     * Cache variants use a separate factory and CacheHandler, so the same interface can be served
     * from cache instead of going through OneApiHandler.
     */
    private inline fun <reified T: Any> cache() : T =
            CacheServiceFactory.getOrCreate(T::class.java, CacheHandler)

    /**
     * Getters call the factory on every access rather than storing a field; reuse across calls
     * depends on getOrCreate.
     */
    val user: UserService
        get() = service()

    /**
     * Pairs such as user and userCache share one interface, so swapping between them changes only
     * the handler, not the call sites.
     */
    val userCache: UserService
        get() = cache()

    val stream: StreamService
        get() = service()

    val streamCache: StreamService
        get() = cache()

    val group: GroupService
        get() = service()

    val groupCache: GroupService
        get() = cache()

    val discover: DiscoverService
        get() = service()

    val discoverCache: DiscoverService
        get() = cache()

    val app: AppService
        get() = service()

    val oauth: OauthService
        get() = service()

    val timeline: TimelineService
        get() = service()

    val enterprise: EnterpriseService
        get() = service()

    val topic: TopicService
        get() = service()

    val topicCache: TopicService
        get() = cache()

    val search: SearchService
        get() = service()

    val searchCache: SearchService
        get() = cache()

    val notification: NotificationService
        get() = service()

    val email: EmailService
        get() = service()

    /**
     * This one keeps the Service suffix in its name, unlike the other properties.
     */
    val enterpriseGroupService: EnterpriseGroupService
        get() = service()

    val notificationCache: NotificationService
        get() = cache()

    val quiz: QuizService
        get() = service()

    val chat: ChatService
        get() = service()

    val chatCache: ChatService
        get() = cache()

    val announce: AnnounceService
        get() = service()

    val announceCache: AnnounceService
        get() = cache()

    val guide: GuideService
        get() = service()

    val library: LibraryService
        get() = service()

    val grade: GradeService
        get() = service()

    val engagement: EngagementService
        get() = service()

    val assignment: AssignmentService
        get() = service()

    val assignmentCache: AssignmentService
        get() = cache()

    val onboarding: OnboardingService
        get() = service()

    val agenda: AgendaService
        get() = service()

    val community: CommunityService
        get() = service()

    val communityCache: CommunityService
        get() = cache()

    val interest: InterestService
        get() = service()

    val school: SchoolService
        get() = service()

    val district: DistrictService
        get() = service()
}
