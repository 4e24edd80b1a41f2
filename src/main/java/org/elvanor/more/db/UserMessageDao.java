package org.elvanor.more.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.elvanor.arch.api.model.UserMessage;

/**
 * The user's messages in table user_message; UserMessageDaoImpl runs the statements it prepared.
 */
public interface UserMessageDao {
    /** Messages of this language for the user id or the device sequence, newest first. */
    LiveData<List<UserMessage>> query(String lan, String userId, String sequence);

    /** How many unread (status 0) messages of this language the user id or device sequence has. */
    LiveData<Integer> getUserMessagesLiveData(String userIdOrSequence, String sequence, String lan);

    /** Stores the server's messages; rows already stored keep their local state. */
    void saveUserMessage(List<UserMessage> messages);

    /** Stores (or replaces) one message made on this device. */
    void saveLocalMessage(UserMessage message);

    void deleteMessage(UserMessage message);

    /** Sets the status of the message with this id (1 is read). */
    void updateStatus(int status, int id);

    void delete(List<UserMessage> messages);

    void deleteUserMessages(String userId);
}
