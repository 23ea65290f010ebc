/*
 * Fills three repository fields of a FindFragment from providers held since construction. The
 * static create method builds the injector. injectMembers casts its argument and hands it to
 * injectFragment, which checks for null and then calls each provider's get once, in the order user
 * info, config, chat. The static inject...Field methods each set one field from a provider passed
 * in by the caller.
 */
package com.evratix.thinksnsplus.modules.home.find;

import com.evratix.thinksnsplus.data.source.repository.ChatRepository;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository;
import com.evratix.thinksnsplus.data.source.repository.ConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector {
  private final Provider<UserInfoRepository> firstProvider;
  
  private final Provider<ConfigRepository> secondProvider;
  
  private final Provider<ChatRepository> thirdProvider;
  @Override
	public void injectMembers(Object instance) {
		// An argument that is not a FindFragment fails here with ClassCastException before any
		// field is set.
		injectFragment((FindFragment) instance);
	}
  public FindFragment_MembersInjector(
      Provider<UserInfoRepository> firstProvider, 
      Provider<ConfigRepository> secondProvider, 
      Provider<ChatRepository> thirdProvider) {  
    assert firstProvider != null;  
    this.firstProvider = firstProvider;  
    assert secondProvider != null;  
    this.secondProvider = secondProvider;  
    assert thirdProvider != null;  
    this.thirdProvider = thirdProvider;  
  }

  public static MembersInjector<FindFragment> create(
      Provider<UserInfoRepository> firstProvider, 
      Provider<ConfigRepository> secondProvider, 
      Provider<ChatRepository> thirdProvider) {
    return new FindFragment_MembersInjector(firstProvider, secondProvider, thirdProvider);
  }

  public void injectFragment(FindFragment instance) {  
    // The null check runs before any provider, so no provider is called for a missing target.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    instance.mUserInfoRepository = firstProvider.get();  
    instance.mConfigRepository = secondProvider.get();  
    instance.mChatRepository = thirdProvider.get();  
  }

  /**
   * Unlike injectFragment, this has no null check, so a null instance throws NullPointerException
   * at the assignment.
   */
  public static void injectFirstField(FindFragment instance, Provider<UserInfoRepository> firstProvider) {
    instance.mUserInfoRepository = firstProvider.get();
  }

  public static void injectSecondField(FindFragment instance, Provider<ConfigRepository> secondProvider) {
    instance.mConfigRepository = secondProvider.get();
  }

  public static void injectThirdField(FindFragment instance, Provider<ChatRepository> thirdProvider) {
    instance.mChatRepository = thirdProvider.get();
  }
}
