; Connects the gadget to Garuda: a GarudaClientBackend whose events reach the closures of a
; GarudaClosureChangeListener. Each closure receives (listener event).

(define G "com.lorsalix.plagadget.Garuda")
(define GUI (get-static G "GUI"))
(define backend (new "jp.garsaza.garuda.client.backend.GarudaClientBackend"
                     (get-static G "SOFTWARE_ID") (get-static G "SOFTWARE_NAME")))
(set-static G "BACKEND" backend)
(define listener (new "com.lorsalix.plagadget.GarudaClosureChangeListener"))
(define format (lambda (text arg) (invoke-static "java.lang.String" "format" text arg)))

(set-field listener "connection_not_initialized"
  (lambda (l e)
    (invoke GUI "insertNotice"
      "Garuda is not running. Start Garuda, then this gadget, to receive gene lists from other gadgets.")))

(set-field listener "gadget_connection_established"
  (lambda (l e)
    (invoke backend "registerGadget" (get-static G "DESCRIPTION") (get-static G "PROVIDER")
      (get-static G "CATEGORIES") (get-static G "OUTFFS") (get-static G "INFFS")
      (get-static G "SCREENSHOTS") (get-static G "ICON_PATH") (get-static G "LAUNCH_COMMAND"))))

(set-field listener "gadget_registrered"
  (lambda (l e) (invoke GUI "setMessage" (format "Registered with Garuda as %s" (invoke e "getFirstProperty")))))

(set-field listener "gadget_registration_error"
  (lambda (l e) (invoke GUI "setMessage" (format "Garuda registration failed: %s" (invoke e "getFirstProperty")))))

(set-field listener "connection_terminated"
  (lambda (l e) (invoke GUI "setMessage" "Garuda closed the connection.")))

; A gene list file: its known proteins each get a Search All tab.
(set-field listener "load_data"
  (lambda (l e)
    (let ((path (invoke e "getFirstProperty"))
          (text (invoke-static "java.nio.file.Files" "readString" (invoke (new "java.io.File" path) "toPath")))
          (tokens (new "java.util.ArrayList")))
      (invoke GUI "fetchPLAProteins" true)
      (for token (invoke (invoke text "trim") "split" "\\s+") (invoke tokens "add" token))
      (let ((found (invoke-static "com.lorsalix.plagadget.PLAProtein" "filterList" tokens)))
        (invoke GUI "setSelectedIndex" 2)
        (for p found (invoke GUI "searchAll" p))
        (invoke GUI "removeNotice")
        (invoke GUI "insertNotice"
          (invoke-static "java.lang.String" "format" "Garuda sent %s (%s): %d names, %d known proteins %s."
            path (invoke e "getSecondProperty") (invoke tokens "size") (invoke found "size") found))))))

(invoke backend "addPropertyChangeListener" listener)
(invoke backend "initialize")
