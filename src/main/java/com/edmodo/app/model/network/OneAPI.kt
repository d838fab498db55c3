/*
 * Gives the rest of the app typed network service objects from one singleton object. Every
 * property getter calls one of two private reified helpers, and the property's declared interface
 * becomes the type argument whose Java class is handed either to ServiceFactory with OneApiHandler
 * or to CacheServiceFactory with CacheHandler. The property `cache` and every property whose name
 * ends in Cache take the second path, and all the others take the first. The combined AllServices
 * interface reaches every oneapi endpoint through one object, while the per-area properties return
 * the interfaces from the plain service package. Nothing is stored in fields here, so every read
 * goes back to the factory, and no call order is required.
 */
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
import com.edmodo.app.model.network.service.oneapi.AbTestsService
import com.edmodo.app.model.network.service.oneapi.AccountPasswordResetsService
import com.edmodo.app.model.network.service.oneapi.AccountRecoveriesService
import com.edmodo.app.model.network.service.oneapi.ActionTrackingsService
import com.edmodo.app.model.network.service.oneapi.AdsService
import com.edmodo.app.model.network.service.oneapi.AgendaUsersService
import com.edmodo.app.model.network.service.oneapi.AgendasService
import com.edmodo.app.model.network.service.oneapi.AnnouncementCampaignService
import com.edmodo.app.model.network.service.oneapi.AnnouncementReactionsService
import com.edmodo.app.model.network.service.oneapi.AnnouncementRepliesService
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.AppsMetadataService
import com.edmodo.app.model.network.service.oneapi.AsActivitiesService
import com.edmodo.app.model.network.service.oneapi.AssignmentRecipientsService
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionRepliesService
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionsService
import com.edmodo.app.model.network.service.oneapi.AssignmentTemplatesService
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.app.model.network.service.oneapi.AwardedBadgesService
import com.edmodo.app.model.network.service.oneapi.BatchService
import com.edmodo.app.model.network.service.oneapi.ChatMessagesService
import com.edmodo.app.model.network.service.oneapi.ChatRoomMembersService
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.model.network.service.oneapi.CommunitiesService
import com.edmodo.app.model.network.service.oneapi.CommunityMembershipsService
import com.edmodo.app.model.network.service.oneapi.ConnectionsService
import com.edmodo.app.model.network.service.oneapi.CustomClassesService
import com.edmodo.app.model.network.service.oneapi.DiscoverCollectionsService
import com.edmodo.app.model.network.service.oneapi.DiscoverFiltersService
import com.edmodo.app.model.network.service.oneapi.DiscoverHomeService
import com.edmodo.app.model.network.service.oneapi.DiscoverResourcesService
import com.edmodo.app.model.network.service.oneapi.DistrictAdministratorsService
import com.edmodo.app.model.network.service.oneapi.DistrictsService
import com.edmodo.app.model.network.service.oneapi.EmailsService
import com.edmodo.app.model.network.service.oneapi.EngagementsService
import com.edmodo.app.model.network.service.oneapi.EnterpriseConflictEmailsService
import com.edmodo.app.model.network.service.oneapi.EventsService
import com.edmodo.app.model.network.service.oneapi.FeedCardsService
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.FlaggedResourcesService
import com.edmodo.app.model.network.service.oneapi.FlaggingReasonsService
import com.edmodo.app.model.network.service.oneapi.GradesService
import com.edmodo.app.model.network.service.oneapi.GroupInvitationsService
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.model.network.service.oneapi.LibraryStorageService
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.MetadataService
import com.edmodo.app.model.network.service.oneapi.ModeratedItemsService
import com.edmodo.app.model.network.service.oneapi.MultimediaItemCategoriesService
import com.edmodo.app.model.network.service.oneapi.MultimediaItemsService
import com.edmodo.app.model.network.service.oneapi.NewSearchService
import com.edmodo.app.model.network.service.oneapi.NotificationSubscriptionsService
import com.edmodo.app.model.network.service.oneapi.NotificationsService
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService
import com.edmodo.app.model.network.service.oneapi.OnboardingChecklistsService
import com.edmodo.app.model.network.service.oneapi.OnboardingsService
import com.edmodo.app.model.network.service.oneapi.OneTimeTokensService
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.model.network.service.oneapi.ParentAssociationsService
import com.edmodo.app.model.network.service.oneapi.ParentInvitationsService
import com.edmodo.app.model.network.service.oneapi.ParentPhonesService
import com.edmodo.app.model.network.service.oneapi.ParentStreamsService
import com.edmodo.app.model.network.service.oneapi.PermissionsService
import com.edmodo.app.model.network.service.oneapi.PollVotesService
import com.edmodo.app.model.network.service.oneapi.ProfileUpdateRequestsService
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.model.network.service.oneapi.PublishersService
import com.edmodo.app.model.network.service.oneapi.QuizContentsService
import com.edmodo.app.model.network.service.oneapi.QuizSubmissionsService
import com.edmodo.app.model.network.service.oneapi.QuizUserAnswersService
import com.edmodo.app.model.network.service.oneapi.QuizzesService
import com.edmodo.app.model.network.service.oneapi.ReactionsService
import com.edmodo.app.model.network.service.oneapi.RecipientsService
import com.edmodo.app.model.network.service.oneapi.RecommendationInterestsService
import com.edmodo.app.model.network.service.oneapi.RegionMapsService
import com.edmodo.app.model.network.service.oneapi.RegionalLocationsService
import com.edmodo.app.model.network.service.oneapi.RegistrationsService
import com.edmodo.app.model.network.service.oneapi.RelationshipsService
import com.edmodo.app.model.network.service.oneapi.RepliesService
import com.edmodo.app.model.network.service.oneapi.ResourceReactionsService
import com.edmodo.app.model.network.service.oneapi.SchoolAdministratorsService
import com.edmodo.app.model.network.service.oneapi.SchoolRejectJoinRequestHistoriesService
import com.edmodo.app.model.network.service.oneapi.SchoolsService
import com.edmodo.app.model.network.service.oneapi.SocialSignalsService
import com.edmodo.app.model.network.service.oneapi.TasksService
import com.edmodo.app.model.network.service.oneapi.TodoNotificationsService
import com.edmodo.app.model.network.service.oneapi.TodosService
import com.edmodo.app.model.network.service.oneapi.TopicFollowersService
import com.edmodo.app.model.network.service.oneapi.TopicsService
import com.edmodo.app.model.network.service.oneapi.UserLocationsService
import com.edmodo.app.model.network.service.oneapi.UserMobileNumbersService
import com.edmodo.app.model.network.service.oneapi.UserToursService
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.network.service.oneapi.WebpagesService
import com.edmodo.app.model.network.service.oneapi.WorksheetsService
import com.edmodo.app.model.network.service.oneapi.ZoomMeetingsService
import com.edmodo.app.model.network.service.oneapi.ZoomRecordingsService
import com.edmodo.network.CacheServiceFactory
import com.edmodo.network.ServiceFactory

/**
 * A Kotlin object, so there is a single instance, created on first access. It declares no backing
 * fields, so callers on different threads share no mutable state through this object itself.
 * Whatever sharing or reuse of service instances happens is decided by the two factories.
 */
object OneAPI {
    /**
     * Inline with a reified T, so T::class.java is available at run time. Callers never name T:
     * Kotlin infers it from the expected type. For example, `val user: UserService get() =
     * service()` becomes ServiceFactory.getOrCreate(UserService::class.java, OneApiHandler). The
     * `T: Any` bound keeps T non-null, which `::class.java` needs. Dropping the declared type from
     * a property leaves T with nothing to infer from, and the call no longer compiles.
     */
    private inline fun <reified T: Any> service() : T =
            ServiceFactory.getOrCreate(T::class.java, OneApiHandler)

    /**
     * Works the same way as service(), but passes the class to CacheServiceFactory with
     * CacheHandler. So a property and its Cache twin, such as `user` and `userCache`, have the
     * same interface type and differ only in which factory and handler pair builds the object
     * behind it.
     */
    private inline fun <reified T: Any> cache() : T =
            CacheServiceFactory.getOrCreate(T::class.java, CacheHandler)

    /**
     * Every service of the one API in one interface, so [service] and [cache] reach any of its
     * endpoints.
     */
    interface AllServices : AbTestsService,
            AccountPasswordResetsService,
            AccountRecoveriesService,
            ActionTrackingsService,
            AdsService,
            AgendaUsersService,
            AgendasService,
            AnnouncementCampaignService,
            AnnouncementReactionsService,
            AnnouncementRepliesService,
            AnnouncementsService,
            AppsMetadataService,
            AsActivitiesService,
            AssignmentRecipientsService,
            AssignmentSubmissionRepliesService,
            AssignmentSubmissionsService,
            AssignmentTemplatesService,
            AssignmentsService,
            AwardedBadgesService,
            BatchService,
            ChatMessagesService,
            ChatRoomMembersService,
            ChatRoomsService,
            CommunitiesService,
            CommunityMembershipsService,
            ConnectionsService,
            CustomClassesService,
            DiscoverCollectionsService,
            DiscoverFiltersService,
            DiscoverHomeService,
            DiscoverResourcesService,
            DistrictAdministratorsService,
            DistrictsService,
            EmailsService,
            EngagementsService,
            EnterpriseConflictEmailsService,
            EventsService,
            FeedCardsService,
            FilesService,
            FlaggedResourcesService,
            FlaggingReasonsService,
            GradesService,
            GroupInvitationsService,
            GroupMembershipsService,
            GroupsService,
            LibraryItemsService,
            LibraryStorageService,
            MessagesService,
            MetadataService,
            ModeratedItemsService,
            MultimediaItemCategoriesService,
            MultimediaItemsService,
            NewSearchService,
            NotificationSubscriptionsService,
            NotificationsService,
            com.edmodo.app.model.network.service.oneapi.OauthService,
            OmniauthCallbacksService,
            OnboardingChecklistsService,
            OnboardingsService,
            OneTimeTokensService,
            OpenGroupsService,
            ParentAssociationsService,
            ParentInvitationsService,
            ParentPhonesService,
            ParentStreamsService,
            PermissionsService,
            PollVotesService,
            ProfileUpdateRequestsService,
            ProfilesService,
            PublishersService,
            QuizContentsService,
            QuizSubmissionsService,
            QuizUserAnswersService,
            QuizzesService,
            ReactionsService,
            RecipientsService,
            RecommendationInterestsService,
            RegionMapsService,
            RegionalLocationsService,
            RegistrationsService,
            RelationshipsService,
            RepliesService,
            ResourceReactionsService,
            SchoolAdministratorsService,
            SchoolRejectJoinRequestHistoriesService,
            SchoolsService,
            SocialSignalsService,
            com.edmodo.app.model.network.service.oneapi.StreamService,
            TasksService,
            com.edmodo.app.model.network.service.oneapi.TimelineService,
            TodoNotificationsService,
            TodosService,
            TopicFollowersService,
            TopicsService,
            UserLocationsService,
            UserMobileNumbersService,
            UserToursService,
            UsersService,
            WebpagesService,
            WorksheetsService,
            ZoomMeetingsService,
            ZoomRecordingsService

    /**
     * Shares its name with the private function. Inside the getter, `service()` resolves to that
     * reified function, because AllServices is not callable, so this getter does not recurse into
     * itself. T is inferred as AllServices, which gives callers every oneapi endpoint through one
     * object.
     */
    val service: AllServices
        get() = service()

    /**
     * Returns the same AllServices interface as `service`, but built through the
     * CacheServiceFactory path. A caller chooses between the network handler and the cache handler
     * by picking the property, not by passing a flag.
     */
    val cache: AllServices
        get() = cache()

    /**
     * This UserService is the one imported from the plain service package. It is a different type
     * from the oneapi UsersService folded into AllServices, so the same area can be reached
     * through either `user` or `service`.
     */
    val user: UserService
        get() = service()

    /**
     * Same UserService type as `user`, so the two can be swapped at a call site. Only the handler
     * behind the object changes.
     */
    val userCache: UserService
        get() = cache()

    /**
     * StreamService here resolves to the imported service-package type. The oneapi interface with
     * the same simple name appears in AllServices only fully qualified, which is how both can
     * exist in this file. Swapping the import would silently change this property's type.
     */
    val stream: StreamService
        get() = service()

    /**
     * The cache twin of `stream`. It is typed to the same service-package StreamService, not to
     * the oneapi one.
     */
    val streamCache: StreamService
        get() = cache()

    val group: GroupService
        get() = service()

    val groupCache: GroupService
        get() = cache()

    /**
     * Like `user` and `group`, this property has a Cache twin, so a caller choosing between
     * `discover` and `discoverCache` gets the same DiscoverService methods either way.
     */
    val discover: DiscoverService
        get() = service()

    val discoverCache: DiscoverService
        get() = cache()

    /**
     * Like oauth, timeline, enterprise, email, quiz and several others, `app` has no Cache
     * counterpart in this object, so AppService is reached only through OneApiHandler.
     */
    val app: AppService
        get() = service()

    /**
     * OauthService here is the service-package type. The oneapi OauthService is named in full
     * inside AllServices to avoid clashing with this import.
     */
    val oauth: OauthService
        get() = service()

    /**
     * As with `stream` and `oauth`, TimelineService here is the service-package type, not the
     * fully qualified oneapi TimelineService listed in AllServices.
     */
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

    /**
     * Has its own cache twin, `notificationCache`, even though that twin is declared further down
     * the object.
     */
    val notification: NotificationService
        get() = service()

    val email: EmailService
        get() = service()

    /**
     * Unlike its siblings, this property name keeps the Service suffix. Renaming it changes the
     * public API of this object.
     */
    val enterpriseGroupService: EnterpriseGroupService
        get() = service()

    /**
     * Declared after `email` and `enterpriseGroupService` instead of beside `notification`.
     * Declaration order has no effect, because each getter builds its own result on its own.
     */
    val notificationCache: NotificationService
        get() = cache()

    val quiz: QuizService
        get() = service()

    val chat: ChatService
        get() = service()

    /**
     * Gives the same ChatService methods as `chat`, but built by CacheServiceFactory with
     * CacheHandler.
     */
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

    /**
     * Paired with `assignmentCache` below. Both resolve T to the same AssignmentService class and
     * differ only in the factory used.
     */
    val assignment: AssignmentService
        get() = service()

    val assignmentCache: AssignmentService
        get() = cache()

    val onboarding: OnboardingService
        get() = service()

    val agenda: AgendaService
        get() = service()

    /**
     * Paired with `communityCache`. Like all the getters here, it calls its helper again on every
     * read, so holding the returned object in a local variable avoids repeated factory lookups.
     */
    val community: CommunityService
        get() = service()

    val communityCache: CommunityService
        get() = cache()

    /**
     * Has no cache twin, so InterestService is reached only through ServiceFactory and
     * OneApiHandler.
     */
    val interest: InterestService
        get() = service()

    /**
     * To add a cached variant for an area, declare another property of the same interface whose
     * getter calls cache(). No other registration in this object is needed, because the type
     * argument carries everything the factory receives.
     */
    val school: SchoolService
        get() = service()

    /**
     * Like `school` and `interest`, this last property only takes the OneApiHandler path.
     */
    val district: DistrictService
        get() = service()
}
