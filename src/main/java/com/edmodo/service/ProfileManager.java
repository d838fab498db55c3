/*
 * Loads and saves parts of a profile through network requests: quotes, learning styles, career
 * categories and goals, badges and classmates. For each getter, the callback checks for success,
 * has the request fill a new ArrayList and stores it in the inherited mBundle under a fixed key.
 * It then broadcasts completion with the caller's UUID whatever the outcome. Every request is sent
 * through a NetworkRequestTask tied to the service and that same UUID. postProfile is the one
 * write, and it stores the returned avatar URL instead of a list.
 */
package com.edmodo.service;

import android.content.Context;

import com.edmodo.datastructures.Badge;
import com.edmodo.datastructures.CareerCategory;
import com.edmodo.datastructures.Classmate;
import com.edmodo.datastructures.StudentProfileCareerGoals;
import com.edmodo.datastructures.StudentProfileLearningStyle;
import com.edmodo.datastructures.StudentProfileQuote;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.get.GetBadgesRequest;
import com.edmodo.request.get.GetCareerCategoriesRequest;
import com.edmodo.request.get.GetCareerGoalsRequest;
import com.edmodo.request.get.GetClassmatesRequest;
import com.edmodo.request.get.GetLearningStyles;
import com.edmodo.request.get.GetQuoteSuggestion;
import com.edmodo.request.get.GetQuotes;
import com.edmodo.request.get.GetSearchQuote;
import com.edmodo.request.post.PostProfileRequest;

import java.util.ArrayList;
import java.util.UUID;

public class ProfileManager extends ServiceManagerBase {

	public ProfileManager(ServiceHandlers service, Context context) {
		super(service, context);
	}

	/**
	 * Both quote methods store their list under the same "quotes" key, so the key alone cannot
	 * show which call produced it; the broadcast UUID tells them apart.
	 */
	public void getQuoteSuggestions(final UUID uuid) {

		NetworkRequest request = new GetQuoteSuggestion(mContext,
				new RequestCallbackHandler() {

					@Override
					public void onRequestComplete(NetworkRequest request) {
						super.onRequestComplete(request);

						if (request.isCallSuccess()) {
							ArrayList<StudentProfileQuote> quotes = new ArrayList<StudentProfileQuote>();
							// The result is read through the GetQuotes type, as in getSearchQuote,
							// so the request built here must be usable as a GetQuotes or the cast
							// throws ClassCastException.
							GetQuotes quoteRequest = (GetQuotes) request;
							quoteRequest.getQuotes(quotes);
							mBundle.putParcelableArrayList(
									"quotes", quotes);
						}

						broadcastCallComplete(request, uuid, mBundle);
					}
				});

		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	public void getSearchQuote(String searchString, int offset,
			final UUID uuid) {
		// Unlike the other requests, this one also receives mService and uuid, along with the
		// search text and offset.
		NetworkRequest request = new GetSearchQuote(searchString, offset,
				mService, uuid, mContext, new RequestCallbackHandler() {

					@Override
					public void onRequestComplete(NetworkRequest request) {
						super.onRequestComplete(request);

						if (request.isCallSuccess()) {
							ArrayList<StudentProfileQuote> quotes = new ArrayList<StudentProfileQuote>();
							GetQuotes quoteRequest = (GetQuotes) request;
							quoteRequest.getQuotes(quotes);
							mBundle.putParcelableArrayList(
									"quotes", quotes);
						}

						broadcastCallComplete(request, uuid, mBundle);
					}
				});

		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	public void getLearnigStyles(final UUID uuid) {
		NetworkRequest request = new GetLearningStyles(mContext,
				new RequestCallbackHandler() {

					@Override
					public void onRequestComplete(NetworkRequest request) {
						super.onRequestComplete(request);

						if (request.isCallSuccess()) {
							ArrayList<StudentProfileLearningStyle> styles = new ArrayList<StudentProfileLearningStyle>();
							GetLearningStyles stylesRequest = (GetLearningStyles) request;
							stylesRequest.getStyles(styles);
							// Styles are stored under "learning_styles".
							mBundle.putParcelableArrayList(
									"learning_styles", styles);
						}

						broadcastCallComplete(request, uuid, mBundle);
					}
				});

		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	public void getCareerCategories(final UUID uuid) {
		NetworkRequest request = new GetCareerCategoriesRequest(mContext,
				new RequestCallbackHandler() {

					@Override
					public void onRequestComplete(NetworkRequest request) {
						super.onRequestComplete(request);

						if (request.isCallSuccess()) {
							ArrayList<CareerCategory> categories = new ArrayList<CareerCategory>();
							GetCareerCategoriesRequest categoriesRequest = (GetCareerCategoriesRequest) request;
							categoriesRequest.getCategories(categories);
							mBundle.putParcelableArrayList(
									"categories", categories);
						}

						broadcastCallComplete(request, uuid, mBundle);
					}
				});

		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	public void getCareerGoals(int categoryId, final UUID uuid) {
		// categoryId picks the category whose goals are loaded; the results land under the key
		// "careers".
		NetworkRequest request = new GetCareerGoalsRequest(categoryId,
				mContext, new RequestCallbackHandler() {

					@Override
					public void onRequestComplete(NetworkRequest request) {
						super.onRequestComplete(request);

						if (request.isCallSuccess()) {
							ArrayList<StudentProfileCareerGoals> careers = new ArrayList<StudentProfileCareerGoals>();
							GetCareerGoalsRequest careersRequest = (GetCareerGoalsRequest) request;
							careersRequest.getCareers(careers);
							mBundle.putParcelableArrayList(
									"careers", careers);
						}

						broadcastCallComplete(request, uuid, mBundle);
					}
				});

		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

	/**
	 * Sends the chosen quote, learning-style and career ids, plus the photo and avatar strings,
	 * for userId in a single request.
	 */
	public void postProfile(int userId, int quoteId, int learningStyleId,
			int careerId, String photo, String avatar, final UUID uuid) {

		RequestCallbackHandler handler = new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				// Unlike the getters, this has no isCallSuccess check: the avatar URL is read and
				// put under "avatar" on every completion, failed ones included.
				String avatarUrl = ((PostProfileRequest) request).getAvatarUrl();
				mBundle.putString("avatar", avatarUrl);
				broadcastCallComplete(request, uuid, mBundle);
			}
		};

		NetworkRequest request = new PostProfileRequest(userId, quoteId,
				learningStyleId, careerId, photo, avatar, mContext, handler);
		new NetworkRequestTask(request, mService, uuid, mContext, null).send();
	}

    /**
     * Loads the badges of userId and stores them under "badges".
     */
    public void getUserBadges(int userId, final UUID uuid) {
        NetworkRequest request = new GetBadgesRequest(userId, mContext, new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                if (request.isCallSuccess()) {
                    GetBadgesRequest badgesRequest = (GetBadgesRequest) request;
                    ArrayList<Badge> badges = new ArrayList<Badge>();
                    badgesRequest.getBadges(badges);
                    mBundle.putParcelableArrayList("badges", badges);
                }

                broadcastCallComplete(request, uuid, mBundle);
            }
        });

        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }
    
    /**
     * Loads the classmates of userId and stores them under "classmates", using the same
     * fill-then-store pattern as getUserBadges.
     */
    public void getClassmates(final int userId, final UUID uuid) {
        NetworkRequest request = new GetClassmatesRequest(userId, mContext, new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                if (request.isCallSuccess()) {
                    GetClassmatesRequest classmatesRequest = (GetClassmatesRequest) request;
                    ArrayList<Classmate> classmates = new ArrayList<Classmate>();
                    classmatesRequest.getClassmates(classmates);
                    mBundle.putParcelableArrayList("classmates", classmates);
                }

                broadcastCallComplete(request, uuid, mBundle);
            }
        });

        new NetworkRequestTask(request, mService, uuid, mContext, null).send();
    }
}
