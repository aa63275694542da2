package com.google.cloud.ai.chat.messenger;

public final class R {
  private R() {}

  public static final class id {

    public static final int statusComposeView = 2131364808;

    public static final int web_view = 2131365334;

    private id() {}
  }

  public static final class layout {

    public static final int chat_main_layout = 2131558539;

    private layout() {}
  }

  public static final class string {

    public static final int dismiss = 2132018150;

    public static final int select_source = 2132020615;

    public static final int session_login_timeout = 2132020647;

    public static final int something_went_wrong = 2132020758;

    public static final int try_again = 2132020954;

    private string() {}
  }

  public static final class xml {

    public static final int file_paths = 2132279300;

    private xml() {}
  }
}
