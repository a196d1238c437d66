package com.solreza.app.ui.activity;

import com.solreza.app.App;

import java.util.UUID;

import server.AppServer;
import server.CommunityRoutes;

/** Signs a test account in to the community stand-in, as a finished login leaves the app. */
final class Community {

    private Community() {
    }

    /** Adds an account and stores a live token for it in prefs "community_session". */
    static CommunityRoutes.User signIn(AppServer server, String username, String role) {
        CommunityRoutes.User user = server.community.addUser(username, "password-" + username, "昵称" + username, role);
        String token = UUID.randomUUID().toString();
        server.community.tokens.put(token, user.id);
        App.instance.getSharedPreferences("community_session", 0).edit()
                .putString("token", token).putString("nickname", user.nickname).commit();
        return user;
    }
}
