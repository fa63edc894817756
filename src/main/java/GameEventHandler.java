import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class GameEventHandler
{
	private static GameEventHandler instance = new GameEventHandler();

	public static GameEventHandler getInstance()
	{
		return instance;
	}

	/**
	 * Show message that connection failed
	 */
	public final void showConnectionFailed()
	{
		GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.", false);
	}

	public final void showWaiting()
	{
		GameCanvas.showCancelMessage("Xin chờ...");
	}

	public final void showServerOffline()
	{
		if (GameCanvas.currentScreen != GameCanvas.loginScreen)
		{
			GameCanvas.showMessage("Máy chủ tắt hoặc mất sóng.", false);

			GameCanvas.currentScreen = GameCanvas.loginScreen;
		}
	}

	/**
	 * Server sent that username/password check is wrong
	 */
	public final void showLoginFailed()
	{
		GameCanvas.showMessage("Sai tên đăng nhập hoặc mật khẩu.", false);
	}

	/**
	 * The login was accepted: saves the name and password, sends the version, shows the main menu.
	 */
	public final void onLoginAccepted()
	{
		GameMidlet.playMusic();

		// update local display name from username
		GameMidlet.userInfo.title = GameCanvas.loginScreen.userField.getText();

		// save username/password
		AvatarCache.saveString("caroun", GameCanvas.loginScreen.userField.getText());
		AvatarCache.saveString("caropass", GameCanvas.loginScreen.passField.getText());

		// build packet 
		ServerMessenger messenger = ServerMessenger.getInstance();

		PacketBuffer packet = new PacketBuffer(48);
		try
		{
			// client version
			packet.getDataOutput().writeUTF("1.0 beta");
		}
		catch (IOException ignored)
		{
		}
		messenger.connection.send(packet);

		GameCanvas.loginAttempts++;
		GameCanvas.clearScreen();

		// show main menu, on its first entry
		GameCanvas.mainMenu.selected = 0;
		GameCanvas.mainMenu.show();
	}

	public final void updateDepositOptions(Vector items)
	{
		GameCanvas.clearScreen();

		GameCanvas.depositMenu.setItems(items);

		GameCanvas.depositMenu.show();
	}

	/**
	 * Called when received the room list.
	 */
	public final void updateRoomList(Vector rooms)
	{
		GameCanvas.clearScreen();

		GameCanvas.roomListScreen.setRooms(rooms);
		GameCanvas.roomListScreen.show();
	}

	/**
	 * Called when received the table list of a room.
	 */
	public final void updateTableList(byte room, Vector tables)
	{
		GameCanvas.clearScreen();

		GameCanvas.tableList.roomNumber = room;
		GameCanvas.tableList.setTables(tables);
		GameCanvas.tableList.show();
	}

	/**
	 * Fills and shows the table screen.
	 */
	public final void updateTableState(byte room, byte table, int ownerId,
			int wager, Vector players)
	{
		GameCanvas.clearScreen();

		// update scoresheet
		GameCanvas.tableScreen.setState(room, table, ownerId, wager, players);

		// check if a seat is still empty
		boolean waiting = false;
		for (int i = 0; i < players.size(); i++)
		{
			ScoreState ps = (ScoreState) players.elementAt(i);
			if (ps.count == -1)
			{
				waiting = true;
			}
			if (ps.count == ownerId)
			{
				ps.enabled = true;
			}
		}

		GameCanvas.tableScreen.show();

		
		if (waiting)
		{
			GameOwner.setStatus("Xin chờ đối thủ vào.");
		}
		else
		{
			
			GameOwner.setStatus("Xin bấm sẵn sàng.");
		}
	}

	/**
	 * Called when could not sit at clicked game table.
	 */
	public final void showCannotSitTable()
	{
		GameCanvas.messageBox.setContent("Không thể vào bàn này", null, new MenuItem("OK", new RequestRoomListAction(this)), null);
		GameCanvas.overlay = GameCanvas.messageBox;
	}

	public final void playerJoined(int gameId, ScoreState newState)
	{
		// play sound
		GameMidlet.loadTrack(3);
		GameMidlet.setVolume(GameCanvas.settingsScreen.values[0]);
		GameMidlet.player.setLoopCount(1);
		GameMidlet.playMusic();
		GameCanvas.instance.vibrateOnce();

		// add new player
		GameCanvas.tableScreen.addPlayer(gameId, newState);

		// show status messages
		GameOwner.setStatus(newState.title + " vừa vào bàn.");
		GameOwner.setStatus("Chờ đối thủ sẵn sàng.");
		GameOwner.setStatus(newState.title + " vừa vào bàn.");
	}

	/**
	 * Called when an opponent left the table
	 */
	public final void opponentLeft(int whoLeft, int whoWin)
	{
		// notify user
		GameCanvas.instance.vibrateOnce();
		if (GameCanvas.battleScreen.playing)
		{
			GameCanvas.battleScreen.resetWithMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
		}

		// refresh scoresheet
		GameCanvas.tableScreen.removePlayer(whoLeft);
		GameCanvas.tableScreen.announceWinner(whoWin);
		GameCanvas.tableScreen.refresh();
	}

	/**
	 * Called when an opponent is ready
	 */
	public final void onPlayerReady(int whoSent, boolean bSend)
	{
		// notify user
		GameCanvas.instance.vibrateOnce();
		if (whoSent == GameMidlet.userInfo.count)
		{
			GameCanvas.clearScreen();
		}

		// refresh scoresheet
		GameCanvas.tableScreen.setReady(whoSent, bSend);
	}

	/**
	 * Called when opponent has timed out.
	 */
	public final void onTurnTimeout(byte room, byte table, int who)
	{
		// notify user
		GameCanvas.instance.vibrateOnce();
		if (GameCanvas.tableScreen.roomId == room
				&& GameCanvas.tableScreen.tableId == table)
		{
			// refresh scoresheet
			GameCanvas.tableScreen.markTimeout(who);
		}
	}

	/**
	 * Shows a chat message at the current table.
	 */
	public final void showTableChat(byte room, byte table,
			String strMsg, int whoSent)
	{
		if (GameCanvas.tableScreen.roomId == room
				&& GameCanvas.tableScreen.tableId == table)
		{
			GameOwner.showChat(whoSent, strMsg);
		}
	}

	/**
	 * Called when a player was kicked from the current table.
	 */
	public final void onPlayerKicked(byte room, byte table,
			int gameId)
	{
		if (GameCanvas.tableScreen.roomId == room
				&& GameCanvas.tableScreen.tableId == table)
		{
			GameCanvas.tableScreen.removePlayer(gameId);

			if (gameId == GameMidlet.userInfo.count)
			{
				// close any existing table menu
				GameCanvas.menu.visible = false;

				// show return button
				GameCanvas.messageBox.setContent("Bạn bị kick bởi chủ bàn", null, new MenuItem("OK", new RequestTableListAction(this)), null);
				GameCanvas.overlay = GameCanvas.messageBox;
			}
		}
	}

	/**
	 * Starts the game screen for the current table.
	 */
	public final void onGameStarted(byte table, byte room, int who, byte seconds)
	{
		GameCanvas.clearScreen();

		if (GameCanvas.tableScreen.tableId == table
				&& GameCanvas.tableScreen.roomId == room)
		{
			// clear overlays
			GameCanvas.panels.removeAllElements();

			GameCanvas.battleScreen.players = GameCanvas.tableScreen.players;

			GameCanvas.battleScreen.roomIndex = GameCanvas.tableScreen.roomId;
			GameCanvas.battleScreen.slotIndex = GameCanvas.tableScreen.tableId;
			GameCanvas.battleScreen.startGame(who, seconds);
			GameCanvas.battleScreen.show();
		}
	}

	/**
	 * Called for every move at the table, the player's own too
	 */
	public final void onMoveReceived(byte room, byte table, int who,
			byte from, byte to, int nextPlayerId)
	{
		// play sound
		GameMidlet.loadTrack(who == GameMidlet.userInfo.count ? 1 : 2);
		GameMidlet.setVolume(GameCanvas.settingsScreen.values[0]);
		GameMidlet.player.setLoopCount(1);
		GameMidlet.playMusic();
		GameCanvas.instance.vibrateOnce();
		System.out.println("received x:" + from + " y:" + to + " nextMove:"
				+ nextPlayerId);
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// apply the move
			GameCanvas.battleScreen.applyMove(who, from, to, nextPlayerId);
		}
	}

	/**
	 * Called when a player runs out of time
	 */
	public final void onTimeoutLoss(byte room, byte table,
			int whoResigned)
	{
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// check if the user ran out of time
			String strMsg;
			if (whoResigned == GameMidlet.userInfo.count)
			{
				// user ran out of time
				strMsg = "Bạn thua do hết giờ mà ko đánh";
			}
			else
			{
				// opponent ran out of time
				strMsg = "Bạn thắng do đối phương hết giờ mà ko đánh.";
			}

			// show the result
			GameCanvas.battleScreen.resetWithMessage(strMsg);

			// update scoreboard
			GameCanvas.tableScreen.refresh();
		}
	}

	/**
	 * Called when a player wins
	 */
	public final void onGameWon(byte room, byte table, int whoWin,
			byte from, byte to)
	{
		System.out.println("whoWin:" + whoWin);

		// notify user
		GameCanvas.instance.vibrateOnce();
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// refresh my game screen
			GameCanvas.battleScreen.applyMove(whoWin, from, to, -1);

			String strMsg = GameCanvas.battleScreen.getPlayerName(whoWin);
			strMsg += " đã chiến thắng";
			GameCanvas.battleScreen.resetWithMessage(strMsg);

			// update scoresheet
			GameCanvas.tableScreen.refresh();
		}
	}

	/**
	 * Called when the opponent offers a draw
	 */
	public final void onDrawOffered(byte room, byte table)
	{
		// notify user
		GameCanvas.instance.vibrateOnce();
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			GameCanvas.messageBox.setContent("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", new MenuItem("OK, hòa", new AcceptDrawAction(this)), null, new MenuItem("Không", new DeclineDrawAction(this)));
			GameCanvas.overlay = GameCanvas.messageBox;
		}
	}

	/**
	 * Called when a player accept the draw
	 */
	public final void onDrawAccepted(byte room, byte table)
	{
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// show the result
			GameCanvas.battleScreen.resetWithMessage("Ván này hòa do 2 bên đồng ý.");

			// update scoresheet
			GameCanvas.tableScreen.refresh();
		}
	}

	/**
	 * Called when a player declined the draw
	 */
	public final void onDrawRejected(byte room, byte table)
	{
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// show temporary item
			GameOwner.setStatus("(đối thủ không chịu hòa)");
			System.out.println("doi thu khong chiu hoa");
		}
	}

	/**
	 * Called when someone resigned
	 */
	public final void onResignation(byte room, byte table,
			int whoResigned)
	{
		if (GameCanvas.battleScreen.slotIndex == table && GameCanvas.battleScreen.roomIndex == room)
		{
			// check if it is user resigned
			String strMsg;
			if (whoResigned == GameMidlet.userInfo.count)
			{
				// user resigned
				strMsg = "Bạn thua";
			}
			else
			{
				// opponent resigned
				strMsg = "Bạn thắng do đối phương chủ động xin thua.";
			}

			// show the result
			GameCanvas.battleScreen.resetWithMessage(strMsg);

			// update scoreboard
			GameCanvas.tableScreen.refresh();
		}
	}

	/**
	 * Called when received the top list by coins
	 */
	public final void updateTopCoinsList(int page, Vector players)
	{
		GameCanvas.clearScreen();

		GameCanvas.friendListScreen.page = page;
		GameCanvas.friendListScreen.open(0, players);

		GameCanvas.friendListScreen.show();

	}

	/**
	 * Called when received the top list by level
	 */
	public final void updateTopLevelList(int page, Vector players)
	{
		GameCanvas.clearScreen();

		GameCanvas.friendListScreen.page = page;
		GameCanvas.friendListScreen.open(1, players);

		GameCanvas.friendListScreen.show();

	}

	/**
	 * Check is gameId is accepted by the system
	 */
	public final void checkGameId(final String id, boolean accept,
			final String prefix, final String serverAddr)
	{
		if (!accept)
		{
			// game ID is not acceptable, re-enter
			GameCanvas.showMessage("Game ID này đã bị người khác sử dụng. "
				+ "Xin chọn Game ID khác.", false);
			return;
		}

		GameMidlet.sendSms(prefix + id + " " + GameCanvas.loginScreen.passField.getText(), "sms://" + serverAddr, 
			new ConfirmGameIdAction(this, prefix, id, serverAddr),
			new ShowRegisterErrorAction(this));
	}

	/**
	 * Received the friend list from the server
	 */
	public final void updateFriendList(Vector friends)
	{
		GameCanvas.clearScreen();

		GameCanvas.friendListScreen.open(2, friends);

		GameCanvas.friendListScreen.show();

	}

	/**
	 * Add user by name
	 */
	public final void addFriendByName(Vector vecResult)
	{
		if (vecResult.size() > 0)
		{
			for (int i=0;i<vecResult.size();i++)
			{
				ScoreState ps = (ScoreState)vecResult.elementAt(i);
				if (ps.title.equals(GameCanvas.textDialog.layout.getText()))
				{
					GameCanvas.showCancelMessage("Thêm " + ps.title + " vào danh sách bạn bè");
					// send to server
					ServerMessenger.getInstance().sendAddFriend(ps.count);
					return;
				}
			}
		}

		// did not find any user
		GameCanvas.showMessage("Không tìm thấy nick bạn vừa nhập", false);

	}

	/**
	 * Add status is sent from server. Returnvalue: 0=ok, 2=too many friends,
	 * other=already exists
	 */
	public final void onAddFriendResult(byte val)
	{
		if (val == 0)
		{
			GameCanvas.showMessage("Thêm bạn thành công.", false);

			if (GameCanvas.currentScreen == GameCanvas.friendListScreen)
			{
				if (GameCanvas.friendListScreen.mode == 2)
				{
					// we are viewing blocked list, therefore we should
					// force refresh the list after added
					ServerMessenger.getInstance().sendFriendListRequest();
				}
			}
		}
		else if (val == 2)
		{
			GameCanvas.showMessage("Không thể thêm vì bạn đã có quá nhiều bạn.",
					false);
		}
		else
		{
			// user already exists
			GameCanvas.showMessage("Không thể thêm người này vì đã có sẵn."
					, false);
		}
	}

	/**
	 * Remove status is sent from server. Returnvalue: 0=ok, other=error
	 */
	public final void onRemoveFriendResult(byte val)
	{
		if (val == 0)
		{
			GameCanvas.showMessage("Xóa bạn thành công.", false);

			// force refresh of list
			ServerMessenger.getInstance().sendFriendListRequest();
		}
		else
		{
			GameCanvas.showMessage("Không thể xóa người này.", false);

		}
	}

	/**
	 * Updates the user's score
	 */
	public final void updatePlayerScores(Vector vecScores)
	{
		// save scores in this table
		for (int i=0;i<vecScores.size();i++)
		{
			PlayerScore ps = (PlayerScore)vecScores.elementAt(i);

			// synchronize user info with server
			if (ps.playerId == GameMidlet.userInfo.count)
			{
				GameMidlet.userInfo.id += ps.bonus;

				// update total score
				int score = GameMidlet.userInfo.getTotal() + ps.score;
				if (score < 0) score = 0;
				GameMidlet.userInfo.setTotal(score);
			}

			// find this player
			 for (int j=0;j<GameCanvas.tableScreen.players.size();j++)
			 {
				 ScoreState ss = (ScoreState)GameCanvas.tableScreen.players.elementAt(j);
				 if (ps.playerId == ss.count)
				 {
					// save the name
					ps.name = ss.title;
					ps.icon = ss.flags;

					 // save percentage gained/lost
				    ps.percent = (ps.score * 100) / ss.breakdown.levelPoints;

					// update the total score
					int newScore = ss.getTotal() + ps.score;
					if (newScore < 0) newScore = 0; // score cannot go below 0
					ss.setTotal(newScore);
					ss.id += ps.bonus;
				 }

			 }
		}

		// store this in match history
		GameCanvas.matchHistory.records = vecScores;
	}

	/**
	 * Called when the chat message has been received.
	 */
	public final void onChatReceived(ChatMessage msg)
	{
		// show incoming message icon
		if (GameCanvas.currentScreen != GameCanvas.chatScreen)
		{
			GameCanvas.panels.addElement(GameCanvas.messageIcon);
		}

		// add to list of chat messages
		GameCanvas.chatScreen.messages.insertElementAt(msg, 0);

		// show in status line if at game screen
		if (GameCanvas.currentScreen == GameCanvas.tableScreen)
		{
			GameOwner.setStatus(msg.id, msg.text);
		}
	}

	/**
	 * Shows the given user's information
	 */
	public final void updateProfile(UserInfo ui)
	{
		GameCanvas.clearScreen();

		// update the data
		GameCanvas.profileScreen.setProfile(ui);
		GameCanvas.profileScreen.show();

	}

	/**
	 * Called when incoming image has been saved
	 */
	public final void onImageReceived(ListItem imgInfo)
	{
		// save into permanent storage
		AvatarCache.saveAvatar(imgInfo);

		// update in cache
		ListItem lc = AvatarCache.getAvatar(imgInfo.id);
		lc.icon = Image.createImage(imgInfo.data, 0, imgInfo.data.length);
	}

	/**
	 * Received avatar list to be updated on this player
	 */
	public final void updateAvatars(Vector list)
	{
		GameCanvas.clearScreen();
		GameCanvas.avatarShop.setItems(list);
		GameCanvas.avatarShop.selected = 0;
		GameCanvas.avatarShop.show();
	}

	/**
	 * Called when avatar has been bought successfully
	 */
	public final void onAvatarBought(short iconId)
	{
		GameCanvas.showMessage("Đã mua thành công Avatar", false);

		// change avatar ID
		GameMidlet.userInfo.flags = iconId;

		// subtract cash
		GameMidlet.userInfo.id -= GameCanvas.avatarShop.findPrice(iconId);
	}

	/**
	 * Notification of item list for this player
	 */
	public final void updateItems(Vector itemList)
	{
		GameCanvas.clearScreen();

		GameCanvas.avatarShop.setItems(itemList);

		GameCanvas.avatarShop.show();

	}

	/**
	 * Display a new message in the banner
	 */
	public final void onNewMessage(String msg)
	{
		GameCanvas.scrollingBanner.setText(msg);
		GameCanvas.panels.addElement(GameCanvas.scrollingBanner);
	}

	/**
	 * Show Server message
	 */
	public final void showMessage(String text)
	{
		// show it
		GameCanvas.showMessage(text, false);
	}

	/**
	 * Offer user to download new version of game
	 */
	public final void offerDownload(String message, String url)
	{
		// need to build a button for the action
		OpenUrlAction run = new OpenUrlAction(this, url);

		GameCanvas.messageBox.setContent(message, new MenuItem("Download", run), new MenuItem("", run), new MenuItem("Đóng", new ReturnHomeAction(this)));
		GameCanvas.overlay = GameCanvas.messageBox;

	}

	/**
	 * Notification of error from server
	 */
	public final void showErrorMessage(String szMsg)
	{
		// show alert
		GameCanvas.showMessage(szMsg, true);
	}
}
