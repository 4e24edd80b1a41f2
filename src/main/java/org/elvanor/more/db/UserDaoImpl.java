package org.elvanor.more.db;

import app.dao.MultiEntityInsertionAdapter;

import org.elvanor.audio.AudioRoom.SongSheetAndTrackStatement;

/**
 * Builds every statement eagerly in the constructor. Each number chooses the SQL its adapter runs,
 * so it must match that adapter's switch.
 */
public final class UserDaoImpl implements UserDao {
    public final SongSheetAndTrackStatement clearAdapter;
    public final SongSheetAndTrackStatement deleteAdapter;
    public final UserDb_Impl db;
    public final MultiEntityInsertionAdapter insertionAdapter;
    public final SongSheetAndTrackStatement updateAdapter;
    public final SongSheetAndTrackStatement updateInsiderAdapter;
    public final UserSharedStatement updateInsiderQuery;
    public final SongSheetAndTrackStatement updatePwdAdapter;
    public final UserSharedStatement updatePwdQuery;

    public UserDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 24);
        this.updateAdapter = new SongSheetAndTrackStatement(db, 25);
        this.deleteAdapter = new SongSheetAndTrackStatement(db, 26);
        this.updatePwdAdapter = new SongSheetAndTrackStatement(db, 27);
        this.updateInsiderAdapter = new SongSheetAndTrackStatement(db, 28);
        this.clearAdapter = new SongSheetAndTrackStatement(db, 29);
        // Kinds 0 and 1 are the password update and the insider reset in UserSharedStatement.
        this.updatePwdQuery = new UserSharedStatement(db, 0);
        this.updateInsiderQuery = new UserSharedStatement(db, 1);
    }
}
