; pla.lsp: the words a model server's messages use.

; (show-model name text): a window titled name showing text; returns name
(define show-model
  (lambda (name text)
    (define model-text (new "javax.swing.JTextArea" text 20 60))
    (invoke model-text "setLineWrap" true)
    (define model-frame (new "javax.swing.JFrame" name))
    (invoke model-frame "setDefaultCloseOperation" (get-static "javax.swing.JFrame" "DISPOSE_ON_CLOSE"))
    (invoke model-frame "add" (new "javax.swing.JScrollPane" model-text))
    (invoke model-frame "pack")
    (invoke model-frame "setVisible" true)
    name))

; (show-line line): appends line to the model's window; returns line
(define show-line
  (lambda (line)
    (invoke model-text "append" (invoke "\n" "concat" line))
    line))

"pla.lsp loaded"
